package ru.welsavia.channelone.tv1player.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import java.net.CookieHandler
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import ru.welsavia.channelone.tv1player.ad.AdClickListener
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManagerFactory
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListChecker
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.player.PlayerQualityState
import ru.welsavia.channelone.tv1player.player.PlayerState
import ru.welsavia.channelone.tv1player.player.PlayerSubtitleState
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerErrorHandler
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragmentListeners
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.listeners.ContentSwitcher
import ru.welsavia.channelone.tv1player.player.model.Content
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.ConfigParser
import ru.welsavia.channelone.tv1player.util.DefaultValues
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PlayerQualityStateBus
import ru.welsavia.channelone.tv1player.util.PlayerStateBus
import ru.welsavia.channelone.tv1player.util.PlayerSubtitleStateBus
import ru.welsavia.channelone.tv1player.util.PreferencesHelper
import ru.welsavia.channelone.tv1player.util.collectOnMain

internal class ValvoroTVPlayerViewModel(
    private val configParser: ConfigParser,
    private val apiMustacheResolver: ApiMustacheResolver,
    private val preferencesHelper: PreferencesHelper,
    private val trackerManager: StatisticTrackerManager,
    private val applicationContext: Context,
    private val videoPlayer: CommonPlayerInterface,
    private val featureCheckerManager: FeatureCheckerManager,
    private val userFrequencyManagerFactory: UserFrequencyManagerFactory,
    private val whiteListChecker: WhiteListChecker,
) : ViewModel(), CompletionCallbacks {

    // ================================================================================
    // UI States & Events
    // ================================================================================
    private val viewModelScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val _state = MutableStateFlow<ViewModelState>(ViewModelState.Loading)
    val state = _state.asStateFlow()

    /**
     * With no replay or buffer, emitting suspends until every current collector takes the event,
     * and events emitted while nobody collects are lost.
     */
    private val _uiEvents = MutableSharedFlow<ValvoroTVPlayerEvent>()
    val uiEvents = _uiEvents.asSharedFlow()

    // ================================================================================
    // Internal Flags & States
    // ================================================================================
    private val _isFirstPlayOrAd = AtomicBoolean(true)
    /**
     * These flags are read and written both from IO coroutines and from main-thread collectors, so
     * each is an AtomicBoolean.
     */
    private val _isFirstPlayMainContent = AtomicBoolean(true)
    private val _needToShowPreRoll = AtomicBoolean(true)
    private val _needToShowCatchupPreRoll = AtomicBoolean(false)
    private val _isHidden = AtomicBoolean(false)
    private val _isPictureInPicture = AtomicBoolean(false)
    private val _isFeedbackDisabled = AtomicBoolean(false)
    private val _isConfigLoading = AtomicBoolean(false)

    private val contentModeManager = ContentModeManager()

    private val _currentProgram = MutableStateFlow(Program.emptyProgram())
    val currentProgram = _currentProgram.asStateFlow()

    /**
     * Replay of one lets a collector that subscribes late still get the most recent timestamp.
     */
    private val _currentTimestamp = MutableSharedFlow<Long>(replay = 1)
    val currentTimestamp = _currentTimestamp.asSharedFlow()

    private var vodPrograms: List<Program> = emptyList()
    private var externalListeners = ValvoroTVPlayerFragmentListeners()
    private var rawInitialConfigUrlFromArgs: String = ""
    private var apiVodUrl: String = ""
    /**
     * 3 minutes: 3 * 60 * 1000 = 180000 ms.
     */
    private var feedbackButtonDelayMs: Long = 3L * 60 * 1000

    private val defaultAdClickListener = object : AdClickListener {
        override fun onAdClicked(url: String) {
            Loggi.d("Valvoro_ViewModel", "AdClicked: {$url}")
            // The click is processed on the IO scope, not on the thread that reported it.
            viewModelScope.launch {
                processAdClick(url)
            }
        }
    }

    private val valvoroTVPlayerErrorHandlerDefault = object : ValvoroTVPlayerErrorHandler {
        override fun handleError(errorId: ErrorId, error: String?) {
            // The pending buffering timeout check is cancelled and its reference cleared before
            // the error is handed to the coroutine.
            bufferingTimeoutCheckerJob?.cancel()
            bufferingTimeoutCheckerJob = null
            viewModelScope.launch { processError(errorId, error) }
        }
    }

    private val secondaryApiErrorListener = object : SecondaryApiErrorListener {
        override fun onRequestHttpErrorCode(httpCode: Int, url: String, it: Throwable) {
            trackerManager.onApiRequestHttpErrorCode(httpCode, url, it)
        }

        override fun onParseResponseError(url: String, throwable: Throwable) {
            trackerManager.onApiParseResponseError(url, throwable)
        }
    }

    private val catchUpPositionManager = CatchUpPositionManager()

    private var bufferingTimeoutCheckerJob: Job? = null

    private var viewWidth: Int = Int.MAX_VALUE
    private var viewHeight: Int = Int.MAX_VALUE

    private val contentSwitcher = object : ContentSwitcher {
        override fun onSwitchContentMode(content: Content.LIVE) {
            // Set before the mode switch so that the switch already sees the flag.
            isPlayAfterInit = true
            switchContentMode(ContentMode.Live)
        }
    }

    private var epgProvider: EpgProvider? = null

    private var isPlayAfterInit: Boolean = false

    init {
        // The ViewModel itself is registered, because it implements CompletionCallbacks.
        videoPlayer.setDrmChangeListener(this)
        videoPlayer.setBufferingListener(this)

        viewModelScope.launch {
            // A StateFlow delivers its current value first (the empty program at start) and skips
            // values equal to the last one. The listener is looked up on each delivery, so one set
            // later gets only later changes.
            _currentProgram.collect { program ->
                withContext(Dispatchers.Main) {
                    externalListeners.programInfoListener?.onProgramInfoChange(program)
                }
            }
        }

        // collectOnMain runs the external listener callbacks on the main thread.
        PlayerStateBus.playerState.collectOnMain(viewModelScope) { playerState ->
            when (playerState) {
                PlayerState.Empty -> {
                    /* do nothing */
                }
                is PlayerState.PlayerStateChanged -> {
                    externalListeners.playerStateListener?.onStateChanged(
                        playerState.contentType.state,
                        playerState.contentType
                    )

                    if (playerState.contentType.state == VideoPlayer.State.ENDED) {
                        // Если текущий контент VOD, пытаемся автоматически переключиться:
                        if (playerState.contentType is VideoPlayer.ContentType.VOD) {
                            // Получаем текущий список программ
                            val currentVodList = vodPrograms

                            // Пытаемся найти текущую программу в списке по id
                            val currentProgramId = _currentProgram.value.programId
                            // indexOfFirst gives -1 when no program has this id, which the check
                            // below sends to live.
                            val currentIndex = currentVodList.indexOfFirst { it.programId == currentProgramId }

                            // Ищем следующую программу в списке (если найдена текущая программа)
                            if (currentIndex != -1 && currentIndex + 1 < currentVodList.size) {
                                // Ищем следующую корректную запись с непустым balancer, иначе берём последнюю
                                val nextProgram = currentVodList.drop(currentIndex + 1).firstOrNull {
                                    !it.vod?.balancer.isNullOrEmpty()
                                } ?: currentVodList.last()
                                val nextVod = nextProgram.vod

                                // VOD playback needs a balancer, a stream that is not live, and
                                // VOD enabled in the configuration.
                                if (nextVod != null &&
                                    !nextVod.balancer.isNullOrEmpty() &&
                                    !nextVod.isLiveStream &&
                                    playerConfiguration.isVodEnabled
                                ) {
                                    // Стартуем новый VOD
                                    _needToShowCatchupPreRoll.set(false)
                                    startVodPlayback(nextProgram, false)
                                } else if (nextVod != null && nextVod.isLiveStream && isDvrEnabled()) {
                                    // DVR-архив: стартуем DVR-плеер по этой передаче
                                    _needToShowCatchupPreRoll.set(false)
                                    // startTime is taken as seconds and turned into milliseconds,
                                    // e.g. 3600 becomes 3600000.
                                    catchUpPositionManager.setDvrPositionMs(nextProgram.period.startTime * 1000)
                                    // The selected program is set before the switch to DVR.
                                    epgProvider?.selectedVodProgram = nextProgram
                                    switchContentMode(ContentMode.Dvr(program = nextProgram))
                                } else {
                                    // переходим в live playback если не нашли нового VOD или он неактивен в плеере или в конфиге
                                    switchToLive(true)
                                }
                            } else {
                                // Текущая программа не найдена в списке или она последняя
                                switchToLive(true)
                            }
                        } else {
                            // LIVE или DVR закончился: переводим в Idle и освобождаем плеер
                            contentModeManager.setMode(ContentMode.Idle)
                            releasePlayer()
                        }
                    }
                }
            }
        }

        PlayerQualityStateBus.playerQualityState.collectOnMain(viewModelScope) { qualityState ->
            when (qualityState) {
                PlayerQualityState.Empty -> {
                    /* do nothing */
                }
                is PlayerQualityState.AvailableQualitiesChanged -> {
                    externalListeners.fetchAvailableQualitiesListener?.onFetchAvailableQualities(
                        qualities = qualityState.qualities
                    )
                }
                is PlayerQualityState.QualityChanged -> {
                    /* do nothing */
                }
            }
        }

        PlayerSubtitleStateBus.playerSubtitleState.collectOnMain(viewModelScope) { subtitleState ->
            when (subtitleState) {
                PlayerSubtitleState.Empty -> {
                    /* do nothing */
                }
                is PlayerSubtitleState.AvailableSubtitlesChanged -> {
                    externalListeners.showSubtitlesMenuListener
                }
                is PlayerSubtitleState.SubtitleChanged -> {
                    trackerManager.setSubtitlesEnabled(subtitleState.isEnabled)
                }
            }
        }

        // CookieHandler.setDefault replaces the cookie handler for the whole process. It is set
        // only when the current default is a different object.
        if (CookieHandler.getDefault() != DefaultValues.DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DefaultValues.DEFAULT_COOKIE_MANAGER)
        }

        // distinctUntilChanged calls enableP2p or disableP2p only when the flag changes. The first
        // value is always applied.
        featureCheckerManager.featuresFlow
            .map { features -> features.isP2pAllowed }
            .distinctUntilChanged()
            .collectOnMain(viewModelScope) { isP2PEnabled ->
                if (isP2PEnabled) {
                    videoPlayer.enableP2p()
                } else {
                    videoPlayer.disableP2p()
                }
            }
    }

    companion object
}
