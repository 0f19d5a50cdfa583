/*
 * Runs one Android video player session: it loads a remote configuration, resolves orbit, EPG and
 * stream data, builds the player with its control panel, and moves playback between Live, VOD, DVR
 * and Idle modes. getConfiguration picks the config URL (from a decoded VLight token, or else the
 * URL from the arguments) and hands it to getConfigurationFromUrl, which parses it and passes the
 * result to a closure on Main. Switching to Live calls fetchOrbitAndStreamInfo, then
 * collectStreamData, then requestLiveStreamInfo, and startPlayer turns the head of the current URL
 * queue into a PlayerDataSource for the player. Shared state is held in contentModeManager, the
 * atomic flags, the current program flow, catchUpPositionManager and the stream resolver. Work
 * runs on a private IO scope, and listener calls switch to Main. release() tears all of this down
 * before onCleared cancels the scope.
 */
package ru.welsavia.channelone.tv1player.ui

import android.content.Context
import android.net.Uri
import android.util.Base64
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import androidx.media3.ui.PlayerView
import com.google.gson.Gson
import java.net.CookieHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import ru.valvoro.tvis.views.TvisContainerView
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.ad.AdClickListener
import ru.welsavia.channelone.tv1player.api.AdInjectionScheduleApi
import ru.welsavia.channelone.tv1player.api.OrbitInfoProvider
import ru.welsavia.channelone.tv1player.api.RestrictionsScheduleApi
import ru.welsavia.channelone.tv1player.api.RetrofitOkHttpClient
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.StreamInfoProvider
import ru.welsavia.channelone.tv1player.api.entries.JsonVLightResult
import ru.welsavia.channelone.tv1player.api.entries.VLightConfig
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.api.model.GeoBlockApiInfo
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.api.model.RestrictionsApiInfo
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.entities.FeedbackResult
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.EpgInitialData
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.epg.model.Vod
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManagerFactory
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListChecker
import ru.welsavia.channelone.tv1player.p2p.checker.FeatureCheckerManager
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.player.DrmState
import ru.welsavia.channelone.tv1player.player.LiveStreamInfoResolver
import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.player.OnChromeCastStateChangedListener
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.PlayerQualityState
import ru.welsavia.channelone.tv1player.player.PlayerState
import ru.welsavia.channelone.tv1player.player.PlayerSubtitleState
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerErrorHandler
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragmentListeners
import ru.welsavia.channelone.tv1player.player.VideoPanelPresenter
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.listeners.ContentSwitcher
import ru.welsavia.channelone.tv1player.player.model.AdPlayerSettings
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.Content
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.providers.SocdemProvider
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.AdvertInjectionsRepository
import ru.welsavia.channelone.tv1player.util.ConfigParser
import ru.welsavia.channelone.tv1player.util.DefaultValues
import ru.welsavia.channelone.tv1player.util.DrmUtils
import ru.welsavia.channelone.tv1player.util.GaidProvider
import ru.welsavia.channelone.tv1player.util.IdHelper
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PlayerQualityStateBus
import ru.welsavia.channelone.tv1player.util.PlayerStateBus
import ru.welsavia.channelone.tv1player.util.PlayerSubtitleStateBus
import ru.welsavia.channelone.tv1player.util.PreferencesHelper
import ru.welsavia.channelone.tv1player.util.PreferencesManager
import ru.welsavia.channelone.tv1player.util.RestrictionsRepository
import ru.welsavia.channelone.tv1player.util.TimeUtils
import ru.welsavia.channelone.tv1player.util.UrlModifier
import ru.welsavia.channelone.tv1player.util.VLightUtils
import ru.welsavia.channelone.tv1player.util.collectOnMain
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView

/**
 * Holds the injected collaborators as fields. It also implements CompletionCallbacks, so the
 * player built in createPlayer (which receives `this`) reports ads, clicks, errors and timeline
 * changes back to this view model.
 */
class ValvoroTVPlayerViewModel(
    configParser: ConfigParser,
    apiMustacheResolver: ApiMustacheResolver,
    preferencesHelper: PreferencesHelper,
    statisticTrackerManager: StatisticTrackerManager,
    context: Context,
    videoPlayer: CommonPlayerInterface,
    featureCheckerManager: FeatureCheckerManager,
    userFrequencyManagerFactory: UserFrequencyManagerFactory,
    whiteListChecker: WhiteListChecker,
) : ViewModel(), CompletionCallbacks {

    companion object {
        /**
         * Lower bound, in milliseconds, for the restrictions refresh period used in startPlayer. A
         * configured value under it is replaced by 60000. For example, 5000 becomes 60000, while
         * 10000 and 30000 are kept as they are.
         */
        private const val RESTRICTIONS_RESCHEDULE_PERIOD_MIN_VALUE = 10000L
    }

    /**
     * Coroutine of the full setup launched by getConfiguration. Any previous one is canceled
     * before a new one starts, so only one token-decoding and config-selection run is active at a
     * time. release() also cancels it.
     */
    var playerSetupFullJob: Job? = null

    var beforeForceCappingCheckJob: Job? = null

    /**
     * Canceled and cleared by the default error handler before an error is forwarded, and again in
     * release(), so no buffering timeout check keeps running once an error is handled or the
     * session ends.
     */
    var bufferingTimeoutCheckerJob: Job? = null

    var forceCappingCheckerJob: Job? = null

    /**
     * Started by getConfiguration only when a VLight config was parsed. It is restarted on every
     * config run and canceled in release().
     */
    var reserveFlagCheckerJob: Job? = null

    /**
     * Written by pausePlayback, and only while in Live mode. resumePlayback reads it to choose
     * between plain resume, a restart, or DVR. It is reset on every mode switch, by switchToLive
     * and by release, so it never outlives the live session it describes.
     */
    var livePauseState: LivePauseState? = null

    /**
     * Views needed to build the player. When it is null, createPlayer reports an error and builds
     * nothing, and switchContentMode records the new mode but stops there.
     */
    var pendingFragmentViewParams: FragmentViewParams? = null

    var retrofit: Retrofit? = null

    /**
     * Subtracted from the player timestamp when pausing live to get the stream position. For
     * example, a timestamp of 1000000 with a delay of 30000 gives a stream pause position of
     * 970000.
     */
    var liveStreamDelayMs: Long = 0L

    /**
     * Keeps separate mapped stream infos for live, VOD and DVR. getActualStream picks one of them
     * by the current content mode.
     */
    var liveStreamInfoResolver: LiveStreamInfoResolver? = null

    var videoPanelPresenter: VideoPanelPresenter? = null

    val applicationContext: Context = context

    val configParser: ConfigParser = configParser

    val apiMustacheResolver: ApiMustacheResolver = apiMustacheResolver

    /**
     * The config URL chosen by the last getConfiguration run: the VLight URL when there is one,
     * otherwise rawInitialConfigUrlFromArgs.
     */
    var currentActualConfigUrl: String? = null

    val preferencesHelper: PreferencesHelper = preferencesHelper

    val trackerManager: StatisticTrackerManager = statisticTrackerManager

    val contentModeManager: ContentModeManager = ContentModeManager()

    val videoPlayer: CommonPlayerInterface = videoPlayer

    val featureCheckerManager: FeatureCheckerManager = featureCheckerManager

    val userFrequencyManagerFactory: UserFrequencyManagerFactory = userFrequencyManagerFactory

    val whiteListChecker: WhiteListChecker = whiteListChecker

    var epgProvider: EpgProvider? = null

    /**
     * Candidate programs used to auto-advance when a VOD ends. switchToLive empties it, so after
     * going live a VOD end finds no next program and falls back to live.
     */
    var vodPrograms: List<Program> = emptyList()

    /**
     * Fallback config URL. It is used when VLight gives no URL, including the case where VLight
     * asks for a switch but has no address.
     */
    var rawInitialConfigUrlFromArgs: String = ""

    var currentStreamInfoProvider: StreamInfoProvider? = null

    /**
     * Base64 text of a JSON object with VLight URLs. When null, parsing starts from an empty JSON
     * object.
     */
    var vlightTokenFromArgs: String? = null

    /**
     * Built in collectStreamData from the stream API data. startPlayer reads ad schedule,
     * restrictions and skip-button data from it and uses config values or empty strings when it is
     * still null.
     */
    var orbitDependentlyDataSource: OrbitDependentlyDataSource? = null

    var geoInfo: GeoInfo? = null

    /**
     * Recomputed at every startPlayer call from the video type at the head of the URL queue, so it
     * never carries over from the previous stream.
     */
    var drmInfo: DrmInfo? = null

    var playerConfiguration: PlayerConfiguration = PlayerConfiguration.createConfiguration()

    var userFrequencyManager: UserFrequencyManager? = null

    var onChromeCastStateChangedListener: OnChromeCastStateChangedListener? = null

    var externalListeners = ValvoroTVPlayerFragmentListeners()

    var apiVodUrl: String = ""

    /**
     * Three minutes in milliseconds: 3 × 60 × 1000 = 180000.
     */
    var feedbackButtonDelayMs: Long = 3L * 60 * 1000

    /**
     * Reset to false at the start of every startPlayer call.
     */
    var isRestoring: Boolean = false

    /**
     * Used as the onURLClick target of the AdPlayerSettings built in createPlayer. The handling
     * closure runs on the IO scope, not on the caller's thread.
     */
    val defaultAdClickListener = object : AdClickListener {
        override fun onAdClicked(url: String) {
            Loggi.d("Valvoro_ViewModel", "AdClicked: {$url}")
            viewModelScope.launch {
                ValvoroTVPlayerViewModelDefaultAdClickListenerOnAdClickedClosure1x1(this@ValvoroTVPlayerViewModel, url).invoke(this)
            }
        }
    }

    /**
     * Default error handler. It stops and clears the buffering timeout checker first, then reports
     * the error through processError on the view-model scope.
     */
    val valvoroTVPlayerErrorHandlerDefault = object : ValvoroTVPlayerErrorHandler {
        override fun handleError(errorId: ErrorId, error: String?) {
            bufferingTimeoutCheckerJob?.cancel()
            bufferingTimeoutCheckerJob = null
            viewModelScope.launch { processError(errorId, error) }
        }
    }

    /**
     * Passed to OrbitInfoProvider and to the ad and restrictions repositories. It only forwards
     * HTTP and parse failures to the statistics tracker.
     */
    val secondaryApiErrorListener = object : SecondaryApiErrorListener {
        override fun onRequestHttpErrorCode(httpCode: Int, url: String, it: Throwable) {
            trackerManager.onApiRequestHttpErrorCode(httpCode, url, it)
        }

        override fun onParseResponseError(url: String, throwable: Throwable) {
            trackerManager.onApiParseResponseError(url, throwable)
        }
    }

    /**
     * Holds the DVR and VOD resume positions. They are written by timeline updates,
     * watch-from-beginning, resumePlayback and auto-advance, and cleared when Live or VOD starts
     * and in release().
     */
    val catchUpPositionManager = ValvoroTVPlayerViewModelCatchUpPositionManagerClosure()

    /**
     * Set when the player asks, through contentSwitcher, to go back to live.
     */
    var isPlayAfterInit: Boolean = false

    /**
     * A private scope, separate from the androidx viewModelScope extension. It defaults to the IO
     * dispatcher, and its SupervisorJob keeps one failing child from canceling the others.
     * onCleared cancels it, after which every launch here is a no-op.
     */
    val viewModelScope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Starts as Loading and is set back to Loading by every config load.
     */
    val _state = MutableStateFlow<ViewModelState>(ViewModelState.Loading)
    val state: StateFlow<ViewModelState> = _state.asStateFlow()
    /**
     * Created with no replay and no buffer. An event emitted while nothing collects is lost, and
     * with a collector, emit suspends until the event is received. That is why every emit in this
     * class runs inside a launched coroutine and not on the caller's thread.
     */
    val _uiEvents = MutableSharedFlow<PlayerUiEvent>()
    val uiEvents: SharedFlow<PlayerUiEvent> = _uiEvents.asSharedFlow()

    var valvoroTVPlayer: ModernValvoroTVPlayer? = null

    /**
     * The JvmName avoids a JVM signature clash with the getter that the `playerConfiguration`
     * property already generates under the same name.
     */
    @JvmName("currentPlayerConfiguration")
    fun getPlayerConfiguration(): PlayerConfiguration = playerConfiguration

    /**
     * True until the player reports the first play or ad. While it is true, switching to Live
     * always recreates the player and fetches orbit and stream info again. Its value is also
     * passed into each new player.
     */
    val _isFirstPlayOrAd = AtomicBoolean(true)

    /**
     * True until the first main-content play is tracked. While it is true, a switch to Live
     * requests a video ad even if the mode was already Live.
     */
    val _isFirstPlayMainContent = AtomicBoolean(true)

    /**
     * Starts true, is cleared once the player tries to show a pre-roll, and is set by
     * switchToLive. Its value at startPlayer becomes needToShowPreRollSlot.
     */
    val _needToShowPreRoll = AtomicBoolean(true)

    /**
     * Starts false. It is set by watch-from-beginning and by catch-up VOD starts, and cleared on
     * auto-advance and when the player tries the catch-up pre-roll.
     */
    val _needToShowCatchupPreRoll = AtomicBoolean(false)

    val _isHidden = AtomicBoolean(false)

    val _isPictureInPicture = AtomicBoolean(false)

    val _isFeedbackDisabled = AtomicBoolean(false)

    /**
     * While true, onMainVideoPlaybackError ignores errors, so a stream torn down during a config
     * reload does not trigger URL retries or error reports.
     */
    val _isConfigLoading = AtomicBoolean(false)

    /**
     * Starts as the empty program. The collector in init forwards each new value to the program
     * info listener on Main. StateFlow skips values equal to the current one, so setting the same
     * program again does not notify.
     */
    val _currentProgram = MutableStateFlow(Program.emptyProgram())

    val currentProgram: StateFlow<Program> = _currentProgram.asStateFlow()

    /**
     * Replays its last value, so a collector that subscribes late still gets the start time (in
     * ms) of the most recent VOD.
     */
    val _currentTimestamp = MutableSharedFlow<Long>(replay = 1)

    val currentTimestamp: SharedFlow<Long> = _currentTimestamp.asSharedFlow()

    /**
     * Int.MAX_VALUE until the view size is set. Both values go to setMaxResolution when auto
     * capping is on, with the height first.
     */
    var viewWidth: Int = Int.MAX_VALUE

    var viewHeight: Int = Int.MAX_VALUE

    /**
     * Handed to each new player. It marks isPlayAfterInit and switches to Live mode.
     */
    val contentSwitcher = object : ContentSwitcher {
        override fun onSwitchContentMode(content: Content.LIVE) {
            isPlayAfterInit = true
            switchContentMode(ContentMode.Live)
        }
    }

    init {
        // Registers this view model for DRM and buffering callbacks before any collectors start,
        // so the first DRM state and buffering changes reach the tracker and the loading
        // indicator.
        videoPlayer.setDrmChangeListener(this)
        videoPlayer.setBufferingListener(this)

        viewModelScope.launch {
            _currentProgram.collect { program ->
                withContext(Dispatchers.Main) {
                    externalListeners.programInfoListener?.onProgramInfoChange(program)
                }
            }
        }

        // Forwards every player state change to the external listener, then handles ENDED. A
        // finished VOD moves to the next playable program, and a finished LIVE or DVR leaves the
        // session Idle with the player released.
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
                            // Finds the finished program by programId. The result is -1 when it is
                            // not in the list, for example after vodPrograms was emptied by
                            // switchToLive.
                            val currentIndex = currentVodList.indexOfFirst { it.programId == currentProgramId }

                            // Ищем следующую программу в списке (если найдена текущая программа)
                            if (currentIndex != -1 && currentIndex + 1 < currentVodList.size) {
                                // Ищем следующую корректную запись с непустым balancer, иначе берём последнюю
                                val nextProgram = currentVodList.drop(currentIndex + 1).firstOrNull {
                                    // Skips entries without a balancer. For programs [A, B, C]
                                    // with A current, an empty balancer on B and one present on C,
                                    // C is picked. If none after A has a balancer, the last entry
                                    // is taken and can then only qualify for the DVR branch.
                                    !it.vod?.balancer.isNullOrEmpty()
                                } ?: currentVodList.last()
                                val nextVod = nextProgram.vod

                                if (nextVod != null &&
                                    !nextVod.balancer.isNullOrEmpty() &&
                                    !nextVod.isLiveStream &&
                                    getPlayerConfiguration().isVodEnabled
                                ) {
                                    // Стартуем новый VOD
                                    _needToShowCatchupPreRoll.set(false)
                                    // Catch-up pre-roll is cleared first, and isFromCatchup is
                                    // false, so auto-advancing between recordings shows no
                                    // catch-up pre-roll.
                                    startVodPlayback(nextProgram, false)
                                } else if (nextVod != null && nextVod.isLiveStream && isDvrEnabled()) {
                                    // DVR-архив: стартуем DVR-плеер по этой передаче
                                    _needToShowCatchupPreRoll.set(false)
                                    // Program times are in seconds and positions in milliseconds.
                                    // For example, a start of 3600 s becomes 3600000 ms. This is
                                    // set before the mode switch so the DVR branch of
                                    // switchContentMode resumes from it.
                                    catchUpPositionManager.setDvrPositionMs(nextProgram.period.startTime * 1000)
                                    EpgProvider.selectedVodProgram = nextProgram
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
                            // Sets Idle before releasing, so getActualStream falls back to the
                            // live info and later mode switches see Idle as the old mode.
                            releasePlayer()
                        }
                    }
                }
            }
        }

        // Only the list of available qualities is forwarded. Quality-change events are ignored
        // here.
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
                    externalListeners.onSubtitlesAvailableListener?.onSubtitlesAvailable(subtitleState.subtitles)
                }
                is PlayerSubtitleState.SubtitleChanged -> {
                    // Subtitle toggles are only passed to the statistics tracker. The list of
                    // available tracks goes to the external listener.
                    trackerManager.setSubtitlesEnabled(subtitleState.isEnabled)
                }
            }
        }

        // Installs the shared cookie manager as the JVM-wide default whenever a different handler
        // is set. This affects every HttpURLConnection in the process, not only this player.
        if (CookieHandler.getDefault() != DefaultValues.DEFAULT_COOKIE_MANAGER) {
            CookieHandler.setDefault(DefaultValues.DEFAULT_COOKIE_MANAGER)
        }

        // Reduces the feature flow to the P2P flag. With distinctUntilChanged, the player is
        // toggled only when the flag actually changes, not on every emission.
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

    // ---- from part 3
    internal suspend fun getActualUrlConfigFromVLight(vLightConfig: VLightConfig?): VLightUtils.FetchVLightBeatResult {
        // Asks VLight for the current config URL. When it has no URL but still reports a needed
        // switch, the result points back to the URL from the arguments with needToSwitch kept
        // true.
        val result = VLightUtils.getActualUrl(vLightConfig)
        // Нет актуального адреса, но переключение нужно — возвращаемся к исходному конфигу
        if (result.url == null && result.needToSwitch) {
            return VLightUtils.FetchVLightBeatResult(rawInitialConfigUrlFromArgs, true)
        }
        return result
    }

    internal fun initTracking(
        sdkConfigUrl: String,
        playerConfiguration: PlayerConfiguration,
        userFrequencyManager: UserFrequencyManager?
    ) {
        // The tracker is initialised with the configuration and frequency manager before the SDK
        // URL, ruid and EPG id are set on it.
        trackerManager.initialize(playerConfiguration, userFrequencyManager)
        trackerManager.setSdkConfigUrl(sdkConfigUrl)
        trackerManager.setRuid(playerConfiguration.ruid)
        trackerManager.setEpgId(playerConfiguration.epgId)

        // Если рекламный идентификатор не передан в конфигурации, берём полученный GAID
        (playerConfiguration.googleAdId ?: GaidProvider.gaid)?.let { googleAdId ->
            trackerManager.setGoogleAdId(googleAdId)
        }
    }

    /**
     * Reloads everything from a new config URL. The loading flag is set first, so playback errors
     * raised while the old player is torn down are ignored. Clearing the live URL queue keeps old
     * URLs from being retried. The ad slot and player are stopped before the config is fetched
     * again.
     */
    internal fun reInitializePlayerFromRemoteConfig(configUrl: String) {
        _isConfigLoading.set(true)
        liveStreamInfoResolver?.let { it.mappedStreamInfo.urlsQueue.clear() }
        valvoroTVPlayer?.abortAdSlot()
        valvoroTVPlayer?.cancel()
        releasePlayer()
        whiteListChecker.stop()
        getConfigurationFromUrl(configUrl)
    }

    fun checkVodProgramAvailability() {
        if (contentModeManager.currentMode is ContentMode.Vod) {
            // Compares player time in seconds with the program start. For example, a timestamp of
            // 90000000 ms and a start of 1000 s give 90000 − 1000 = 89000, which is over 86400
            // (one day), so the UI is told catch-up is unavailable.
            val isCurrentVodMoreDayOld =
                (videoPlayer.getCurrentTimestamp() / 1000) - _currentProgram.value.period.startTime > 86400
            if (isCurrentVodMoreDayOld) {
                viewModelScope.launch(Dispatchers.Main) {
                    _uiEvents.emit(PlayerUiEvent.CatchupIsUnAvailable)
                }
            }
        }
    }

    suspend fun collectStreamData(
        streamData: LiveStreamApiDataSource,
        orbitTrackingData: OrbitTrackingData,
        isOrbitRequested: Boolean
    ) {
        // Creates the EPG provider first, so the tracker receives it in the next line.
        // initEpgProvider does nothing if a provider already exists.
        initEpgProvider(streamData.epgUrl)

        trackerManager.setEpgProvider(epgProvider)
        trackerManager.replaceDataFromOrbit(orbitTrackingData)

        // Обновляем CDN домен, если он передан извне (кастомный CDN)
        getPlayerConfiguration().customCdnDomain?.let { customCdnDomain ->
            apiMustacheResolver.setCustomCdnDomain(customCdnDomain)
        }

        orbitDependentlyDataSource = OrbitDependentlyDataSource(
            adInjectionsScheduleUrl = streamData.adInjectionsScheduleUrl,
            adRestrictionsApiUrl = streamData.adRestrictionsApiUrl,
            adSkipButtonDisabledPositions = streamData.adSkipButtonDisabledPositions,
            dvrAdInjectionsUrl = streamData.dvrAdInjectionsUrl
        )

        // Создаём StreamInfoProvider для текущего источника стрима
        currentStreamInfoProvider = StreamInfoProvider(
            retrofit = retrofit!!,
            liveStreamApiDataSource = streamData,
            apiMustacheResolver = apiMustacheResolver,
            valvoroTeleportConfiguration = getPlayerConfiguration().valvoroTeleportConfiguration
        )
        // Suspends while the stream info flow is collected. The orbit flag is passed on as
        // forceUpdate.
        requestLiveStreamInfo(isOrbitRequested)
    }

    private fun createPlayer() {
        // Any existing player or panel is released first, so at most one player and one panel are
        // held at a time.
        if (valvoroTVPlayer != null || videoPanelPresenter != null) {
            releasePlayer()
        }

        val fragmentViewParams = pendingFragmentViewParams

        // Without view params no player can be built. An error code is generated and handled by
        // the closure, and the method returns with valvoroTVPlayer still null, so callers that go
        // on to start it find nothing to start.
        if (fragmentViewParams == null) {
            val error = IdHelper.generateErrorCode()
            viewModelScope.launch {
                ValvoroTVPlayerViewModelCreatePlayerParamsClosure1x1(this@ValvoroTVPlayerViewModel, error).invoke(this)
            }
            return
        }

        val adPlayerSettings =
            AdPlayerSettings(
                adQuartile = getPlayerConfiguration().adLoadOnQuartile,
                midrollSlotDurationBehaviour = getPlayerConfiguration().midrollSlotDurationBehaviour,
                onURLClick = { url -> defaultAdClickListener.onAdClicked(url) },
                isUseMultiVast = getPlayerConfiguration().isUseMultiVast,
            )

        // The panel presenter is built first because the same instance is passed into the player.
        val presenter = VideoPanelPresenter(
            fragmentViewParams.liveStreamVideoPanel,
            videoPlayer,
            Loggi,
            viewModelScope
        )
        videoPanelPresenter = presenter

        valvoroTVPlayer = ModernValvoroTVPlayer(
            applicationContext,
            videoPlayer,
            fragmentViewParams.liveStreamVideoPanel,
            fragmentViewParams.adContainerViewGroup,
            fragmentViewParams.tvisContainer,
            fragmentViewParams.videoContainer,
            this,
            externalListeners.adEventsListener,
            _isPictureInPicture.get(),
            _isFirstPlayOrAd.get(),
            _isFirstPlayMainContent.get(),
            adPlayerSettings,
            getPlayerConfiguration(),
            trackerManager.getTrackerForLegacyIntegration(),
            fragmentViewParams.playerInitStartTime,
            externalListeners.vastViewOverlayProducer,
            preferencesHelper,
            contentModeManager,
            catchUpPositionManager,
            presenter,
            userFrequencyManager,
            contentSwitcher,
            videoPlayer,
        ).apply {
            // Each capping rule that is switched on is applied to the video player and followed by
            // updatePlayerQuality. Aesthete capping is skipped on TV players. The auto-capping
            // flag itself is set afterwards whatever its value.
            if (getPlayerConfiguration().isAutoCappingEnabled) {
                videoPlayer.setMaxResolution(viewHeight, viewWidth)
                updatePlayerQuality()
            }

            if (getPlayerConfiguration().isForcedCappingEnabled) {
                videoPlayer.setForceCappingBitrate(
                    getPlayerConfiguration().forcedCappingMaxBitrateBps
                )
                updatePlayerQuality()
            }

            if (getPlayerConfiguration().isAestheteCappingEnabled && !getPlayerConfiguration().isTvPlayer) {
                videoPlayer.setAestheteCappingBitrate(
                    getPlayerConfiguration().aestheteCappingMaxBitrateBps
                )
                updatePlayerQuality()
            }

            videoPlayer.setAutoCappingIsEnabled(getPlayerConfiguration().isAutoCappingEnabled)
            updatePlayerQuality()
            // The video surface is attached only after capping is set up.
            videoPlayer.setDisplay(fragmentViewParams.videoContainer)

            // Inside apply, the unqualified name refers to the player's own property, so this
            // copies the view model's Chromecast listener onto the new player when one is set.
            this@ValvoroTVPlayerViewModel.onChromeCastStateChangedListener?.let {
                onChromeCastStateChangedListener = it
            }
        }
    }

    /**
     * Fetches orbit and timezone data. When getTimezone returns null, nothing further runs: no
     * EPG, no stream provider and no stream request.
     */
    suspend fun fetchOrbitAndStreamInfo(isOrbitRequested: Boolean) {
        val orbitInfoProvider = OrbitInfoProvider(
            retrofit = retrofit!!,
            playerConfiguration = getPlayerConfiguration(),
            secondaryApiErrorListener = secondaryApiErrorListener,
        )

        orbitInfoProvider.getTimezone()?.also {
            val orbitInfo = it.orbitInfo
            Loggi.d("SELECTED_TIMEZONE_VM", "orbit info: $orbitInfo")

            // An EPG id of -1 means none was given, so the tracker keeps its current id.
            orbitInfo.epgId.takeIf { epgId -> epgId != -1 }?.let { epgId ->
                trackerManager.setEpgId(epgId.toString())
            }

            externalListeners.valvoroTVPlayerListener.onOrbitChanged(orbitInfo)

            collectStreamData(
                streamData = it.liveStreamApiDataSource,
                orbitTrackingData = it.orbitTrackingData,
                isOrbitRequested = isOrbitRequested
            )
        }
    }


    // ---- from part 4
    fun getConfiguration() {

        // Marks config loading and replaces any running setup job. The new job decodes the token,
        // picks the config URL, starts the config load and, when VLight data was found, the
        // reserve flag checker.
        _state.value = ViewModelState.Loading
        _isConfigLoading.set(true)
        playerSetupFullJob?.cancel()
        playerSetupFullJob = null
        playerSetupFullJob = viewModelScope.launch {

            // The token is a Base64-encoded JSON holding the VLight URLs
            val json = vlightTokenFromArgs?.let {
                // Invalid Base64 is caught here and turns into an empty string instead of failing
                // the setup job.
                try {
                    val decodedBytes = Base64.decode(it, Base64.DEFAULT)
                    String(decodedBytes, Charsets.UTF_8)
                } catch (ex: Exception) {
                    ""
                }
            } ?: "{}"

            // Each VLight URL that is present is passed through createValidUrl. Any parse failure
            // gives a null config, which means no VLight URL and no reserve flag job.
            val vlightConfig = try {
                val vLightResult = Gson().fromJson(json, JsonVLightResult::class.java)
                val config = vLightResult?.vLightConfig
                val tokenURLs =
                    config?.vlbeat?.let { url -> apiMustacheResolver.createValidUrl(url) } to
                            config?.vlunbeat?.let { url -> apiMustacheResolver.createValidUrl(url) }
                VLightConfig(tokenURLs.first, tokenURLs.second)
            } catch (ex: Exception) {
                null
            }

            // The VLight URL wins. Without it, the URL from the arguments is used.
            val actualConfigUrl =
                getActualUrlConfigFromVLight(vlightConfig).url
                    ?: rawInitialConfigUrlFromArgs
            currentActualConfigUrl = actualConfigUrl

            // Returns right after launching the load, so the reserve flag job below starts without
            // waiting for the config.
            getConfigurationFromUrl(actualConfigUrl)

            reserveFlagCheckerJob?.cancel()
            reserveFlagCheckerJob = null
            reserveFlagCheckerJob = vlightConfig?.let {
                viewModelScope.launch {
                    ValvoroTVPlayerViewModelSetupReserveFlagJobClosure(this@ValvoroTVPlayerViewModel, vlightConfig).invoke(this)
                }
            }
        }
    }


    /**
     * Loads and parses a config URL on IO. It tries first with the SDK version appended and then
     * without it. Parser failures map to API0IU, API0DE or API0NW, and a usable config is handed
     * to the config closure on Main.
     */
    fun getConfigurationFromUrl(rawRemoteConfigUrl: String) {
        _state.value = ViewModelState.Loading
        _isConfigLoading.set(true)
        viewModelScope.launch(Dispatchers.IO) {
            try {

                // A new session id and random value are generated at the start of each load, ahead
                // of URL resolution and parsing.
                MustacheUtils.regenerateSessionId()
                MustacheUtils.pr = MustacheUtils.getRandomU32Int()

                val validUrl =
                    apiMustacheResolver.createValidUrl(rawRemoteConfigUrl)
                var apiUrl = UrlModifier.addSdkVersionToUrl(validUrl)

                var config =
                    configParser.parse(apiUrl, apiMustacheResolver)

                // Retry without the SDK version parameter
                if (config !is ConfigParser.ParserResult.Finish) {
                    apiUrl = validUrl
                    config =
                        configParser.parse(apiUrl, apiMustacheResolver)
                }


                // Cleared before the result is handled, so a playback error during config
                // application is processed normally. finally clears it again on every path.
                _isConfigLoading.set(false)


                when (config) {
                    is ConfigParser.ParserResult.IncorrectUrlError -> {
                        processError(
                            ErrorId.API0IU,
                            null
                        )
                    }

                    is ConfigParser.ParserResult.ParserError -> {
                        processError(
                            ErrorId.API0DE,
                            null
                        )
                    }

                    is ConfigParser.ParserResult.NetworkError -> {
                        processError(
                            ErrorId.API0NW,
                            null
                        )

                    }

                    is ConfigParser.ParserResult.Finish -> {
                        val result = config.config.result
                        val remoteConfigJson = result?.config
                        // A successful parse without a config object is treated as a data error,
                        // API0DE. The closure is then skipped because remoteConfigJson is null.
                        if (remoteConfigJson == null) {
                            processError(ErrorId.API0DE, null)
                        }

                        remoteConfigJson?.let {
                            withContext(Dispatchers.Main) {
                                // The URL that actually succeeded (with or without the SDK
                                // version) is the one passed to the closure.
                                ValvoroTVPlayerViewModelGetConfigurationFromUrlClosure1x1x1(
                                    config = it,
                                    model = this@ValvoroTVPlayerViewModel,
                                    configUrl = AtomicReference(apiUrl),
                                    confResult = it
                                ).invoke(this)
                            }
                        }
                    }
                }

            } catch (e: CancellationException) {
            } catch (e: Exception) {
                _isConfigLoading.set(false)

                processError(
                    ErrorId.API0NW,
                    null
                )
            } finally {
                _isConfigLoading.set(false)
            }
        }
    }

    fun getActualStream() = when (contentModeManager.currentMode) {
        // Idle uses the live stream info, so a restart from Idle works on the live URL queue.
        ContentMode.Live, ContentMode.Idle -> liveStreamInfoResolver?.mappedStreamInfo
        is ContentMode.Vod -> liveStreamInfoResolver?.vodMappedStreamInfo
        is ContentMode.Dvr -> liveStreamInfoResolver?.dvrMappedStreamInfo
    }

    /**
     * Ends a pause that onRecordedBroadcastsClick started. compareAndSet reports the end at most
     * once per started pause. When playback resumes from the list, the next content start is
     * marked as a resume.
     */
    fun finishVodListPauseIfNeeded(shouldResumeFromList: Boolean) {
        val player = valvoroTVPlayer ?: return
        if (!player.shouldTrackVodListPauseEnd.compareAndSet(true, false)) return

        player.valvoroStatisticTracker?.mainContentPauseEnd()
        if (shouldResumeFromList) {
            player.pendingContentStartTrigger.set(
                ModernValvoroTVPlayer.PendingContentStartTrigger.PLAYBACK_RESUMED
            )
        }
    }


    // ---- from part 5
    @JvmName("collectVodPrograms")
    fun getVodPrograms(): List<Program> {
        // Builds the VOD list. It takes EPG programs whose end time has passed, fills a balancer
        // URL for every VOD-enabled program from apiVodUrl and its programId, and appends the
        // current program with a copied Vod whose last argument is true. For example, with
        // programs ending at 100, 200 and 300 and the time now 250, the first two plus the current
        // one are returned.
        val epgProvider = this.epgProvider ?: return emptyList()
        val url = apiVodUrl
        val resolver = apiMustacheResolver

        val programs = arrayListOf<Program>().apply {
            val epgProviderPrograms = epgProvider.programs.filter { program ->
                val currentTime = System.currentTimeMillis() / 1000
                currentTime >= program.period.endTime
            }
            addAll(epgProviderPrograms)

            epgProviderPrograms.forEach { program ->
                if (program.isVodEnabled) {
                    val resolvedUrl = resolver.resolveProgrammeId(url, program.programId)
                    val vodUrl = resolver.createValidUrl(resolvedUrl)
                    // Writes the resolved URL into the program's existing Vod object, which is the
                    // same object the EPG provider holds.
                    program.vod?.balancer = vodUrl
                }
            }

            val currentProgram = epgProvider.currentProgram

            if (currentProgram != null) {
                // The current programme gets its VOD entry copied with the last flag set
                val currentProgramVod = currentProgram.vod?.let { vod ->
                    Vod(vod.balancer, vod.poster, vod.defaultPoster, vod.ageRestriction, vod.duration, true)
                }
                // The current program gets a copied Vod, so setting the last flag does not change
                // the instance the EPG provider holds.
                add(currentProgram.copy(vod = currentProgramVod))
            }
        }

        return programs
    }

    suspend fun initEpgProvider(epgUrl: String?) {
        // Creates the provider once per session. Later calls, and calls with a null URL, do
        // nothing. The provider is only cleared in release().
        if (epgProvider != null) return

        if (epgUrl == null) {
            return
        }

        val epgListener = ValvoroTVPlayerViewModelInitEpgProviderEpgApiListenerClosure(this@ValvoroTVPlayerViewModel)
        val internalEpgListener = ValvoroTVPlayerViewModelInitEpgProviderInternalEpgListenerClosure(this@ValvoroTVPlayerViewModel)

        val initialData = EpgInitialData(
            epgUrl,
            getPlayerConfiguration().epgApiRequestRepeatSec,
            getPlayerConfiguration().epgRefreshRepeatSec,
        )

        val newEpgProvider = EpgProvider(
            initialData,
            internalEpgListener,
            epgListener,
            retrofit!!,
        )

        epgProvider = newEpgProvider

        // One request is made right away. The repeating request loop starts only when the
        // provider's URL is not empty.
        newEpgProvider.firstOnceRequest()
        val provider = epgProvider
        if (provider != null && provider.epgInitialData.url.isNotEmpty()) {
            provider.startEpgApiRequestLoop()
        }
    }

    /**
     * DVR needs both the config switch and the current program's own flag.
     */
    fun isDvrEnabled(): Boolean = getPlayerConfiguration().isDvrEnabled && _currentProgram.value!!.isDvrEnabled

    override fun onAdCompleted() {
        // Listener calls are moved to Main, because these callbacks can arrive on the IO scope.
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onAdvertValvoroTVPlayer(false)
        }
    }

    override fun onBlackoutStart(isNeedDefaultBlackoutMessage: Boolean) {
        viewModelScope.launch {
            // Blackout events go through uiEvents, not the external listener, and the fragment
            // decides how to show the message.
            _uiEvents.emit(PlayerUiEvent.BlackoutStart(isNeedDefaultBlackoutMessage))
        }
    }

    override fun onBlackoutFinish(isNeedHideBlackoutMessage: Boolean) {
        viewModelScope.launch {
            _uiEvents.emit(PlayerUiEvent.BlackoutFinish(isNeedHideBlackoutMessage))
        }
    }

    override fun onAdStarted() {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onAdvertValvoroTVPlayer(true)
        }
    }

    override fun onAdPaused() {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener
        }
    }

    override fun onAdError(adType: AdType) {
        // Each ad type has its own error text, reported with the ADVERT error code.
        val errorText = when (adType) {
            AdType.PREROLL -> "PreRollError"
            AdType.MIDROLL -> "MidRollError"
            AdType.PAUSEROLL -> "PauseRollError"
            AdType.CATCHUP_PREROLL -> "CatchUpPreRollError"
            AdType.CATCHUP_MIDROLL -> "CatchUpMidRollError"
            AdType.CATCHUP_PAUSEROLL -> "CatchUpPauseRollError"
        }
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onErrorValvoroTVPlayer(errorText, VideoPlayer.ErrorCode.ADVERT)
        }
    }

    // ---- from part 6
    fun onBufferingChanged(isBuffering: Boolean) {
        // Buffering time is counted only for main content in the STARTED state. The panel's
        // loading indicator follows every buffering change, ads included.
        if (videoPlayer.currentState is VideoPlayer.State.STARTED &&
            videoPlayer.contentType is VideoPlayer.ContentType.MAIN
        ) {
            trackerManager.getTrackerForLegacyIntegration()
                ?.timeCountsResolver?.onBuffering(isBuffering)
        }
        if (isBuffering) {
            pendingFragmentViewParams?.liveStreamVideoPanel?.showLoading()
        } else {
            pendingFragmentViewParams?.liveStreamVideoPanel?.hideLoading()
        }
    }

    public override fun onCleared() {
        // Releases the session first, while the scope is still active, then clears the tracker,
        // and cancels the scope last, so no further coroutine from this class runs.
        release()
        trackerManager.clearTracker()
        viewModelScope.cancel()
    }

    fun onDrmChange(drmState: DrmState) {
        // Passes the DRM flag, as "1" or "0", and the DRM system name into the tracker's device
        // mustaches for later statistics URLs.
        trackerManager.getTrackerForLegacyIntegration()?.let { tracker ->
            tracker.mustacheResolver.deviceDependentlyMustaches
                .put(Mustache.DRM, if (drmState.isDrm) "1" else "0")
        }
        trackerManager.getTrackerForLegacyIntegration()?.let { tracker ->
            tracker.mustacheResolver.deviceDependentlyMustaches
                .put(Mustache.DRM_SYSTEM_NAME, drmState.drmSystemName)
        }
    }

    fun onDrmRequestDurationChanged(duration: Long) {
        trackerManager.setDrmRequestMsec(duration)
    }

    override fun onFirstPlayOrAdTracked() {
        // Records today as an active date for frequency capping before clearing the first-play
        // flag.
        userFrequencyManager?.addActiveDate(System.currentTimeMillis())
        _isFirstPlayOrAd.set(false)
    }

    override fun onFirstPlayTracked() {
        _isFirstPlayMainContent.set(false)
    }

    /**
     * Handles a main-video failure by moving to the next URL. The failing URL at the head of the
     * queue is removed. If URLs remain, the player restarts with the next one. Otherwise the error
     * is reported (for Live) or catch-up is marked unavailable (for VOD and DVR), and the player
     * is released. For example, with queue [u1, u2], a first error drops u1 and restarts on u2,
     * and a second drops u2 and reports.
     */
    override fun onMainVideoPlaybackError() {
        Loggi.d("Valvoro_ViewModel", "onPlayerError callback is called")
        if (_isConfigLoading.get()) {
            Loggi.d("Valvoro_ViewModel", "config is loading, playback error is ignored")
            return
        }

        val actualStream = getActualStream()
        if (actualStream != null && actualStream.urlsQueue.isNotEmpty()) {
            val urlInfo = actualStream.urlsQueue.poll()
            // Only the first 10 characters of the URL are logged.
            val url = urlInfo?.stream?.url?.take(10)
            Loggi.v("StreamResolver", "Removing url from retry queue: $url ")
        }

        if (actualStream == null || actualStream.urlsQueue.isEmpty()) {
            val errorCode = IdHelper.generateErrorCode()
            val errorId = ErrorId.LS

            val error = "Не удалось воспроизвести видео прямого вещания " + errorId.errorId
            valvoroTVPlayer?.valvoroStatisticTracker?.mainContentError(
                error,
                valvoroTVPlayer?.lastStreamException,
                errorCode,
                errorId,
            )
            // Only Live mode reports a player error. VOD and DVR failures show the
            // catch-up-unavailable event instead.
            if (contentModeManager.currentMode is ContentMode.Live) {
                processError(errorId, errorCode)
            } else {
                viewModelScope.launch(Dispatchers.Main) {
                    _uiEvents.emit(PlayerUiEvent.CatchupIsUnAvailable)
                }
            }
            releasePlayer()
        } else {
            restartPlayer()
        }
    }

    override fun onMute(isMuted: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onMute(isMuted)
        }
    }

    override fun onPauseClick() {
        // Pause state is captured before the listener is told, so the live position is taken at
        // the moment of the click.
        pausePlayback()
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onPauseClick()
        }
    }

    override fun onPlayClick() {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onPlayClick()
        }
        // The day-old VOD check runs before resuming, so an expired recording is flagged at play
        // time.
        checkVodProgramAvailability()
        resumePlayback()
    }

    override fun onQualityClick() {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onQualityClick()
        }
    }

    /**
     * Opens the recordings list with playback paused. It does nothing when VOD is off. For main,
     * VOD or DVR content that is not already paused, it ends content tracking and starts a pause,
     * which finishIfVodListPauseIfNeeded later closes. The panel is then shown as paused with its
     * auto-hide timer stopped.
     */
    override fun onRecordedBroadcastsClick() {
        val playerConfiguration = getPlayerConfiguration()
        if (!playerConfiguration.isVodEnabled) {
            return
        }

        pausePlayback()
        valvoroTVPlayer?.let { currentValvoroPlayer ->
            val player = currentValvoroPlayer.videoPlayer
            val contentType = player.contentType
            val shouldTrackVodPauseEnd =
                contentType is VideoPlayer.ContentType.MAIN ||
                    contentType is VideoPlayer.ContentType.VOD ||
                    contentType is VideoPlayer.ContentType.DVR
            if (shouldTrackVodPauseEnd &&
                currentValvoroPlayer.shouldTrackVodListPauseEnd.compareAndSet(false, true) &&
                player.currentState !is VideoPlayer.State.PAUSED
            ) {
                currentValvoroPlayer.trackContentEndIfNeeded()
                currentValvoroPlayer.valvoroStatisticTracker?.mainContentPauseStart()
                currentValvoroPlayer.lastPauseTimestamp = System.currentTimeMillis()
            }
        }
        viewModelScope.launch(Dispatchers.Main) {
            _uiEvents.emit(PlayerUiEvent.ShowRecordedBroadcasts)
        }
        videoPanelPresenter?.let { presenter ->
            // Show the panel in the paused state and stop its auto-hide timer
            val panelVideoPlayer = presenter.mVideoPlayer
            panelVideoPlayer.setState(panelVideoPlayer.contentType.copyWithState(VideoPlayer.State.PAUSED))
            presenter.stopPanelTimer()
        }
    }

    // ---- from part 7
    override fun onStreamPlayerEnabled() {
        // Enabling and disabling of the stream player UI are only passed to the fragment as
        // events.
        viewModelScope.launch {
            _uiEvents.emit(PlayerUiEvent.EnableStreamPlayerUi)
        }
    }

    override fun onStreamPlayerDisabled(showProgressBar: Boolean) {
        viewModelScope.launch {
            _uiEvents.emit(PlayerUiEvent.DisableStreamPlayerUi(showProgressBar))
        }
    }

    override fun onSubtitlesClick() {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener
        }
    }

    override fun onTimeLineChanged(newTimestamp: Long) {
        // Negative timestamps are dropped. Valid ones update resume positions on Main.
        if (newTimestamp < 0) {
            return
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                runTimeLineChanged(newTimestamp)
            }
        }
    }

    override fun onTryToShowPreRoll() {
        // Only records that a pre-roll attempt happened, so later startPlayer calls build a data
        // source without a pre-roll slot.
        _needToShowPreRoll.set(false)
    }

    override fun onTryToShowCatchupPreRoll() {
        _needToShowCatchupPreRoll.set(false)
    }

    override fun onWatchFromBeginningClick() {
        // From Live, it switches to DVR at the current program's start with a catch-up pre-roll.
        // In DVR it seeks to that start. In VOD it seeks to 0. If the ISO start time cannot be
        // parsed, nothing happens.
        val mode = contentModeManager.currentMode
        when {
            mode is ContentMode.Live -> {
                epgProvider?.currentProgram?.let { program ->
                    val dvrTimestamp = TimeUtils.iso8601ToUtcMillis(program.start_dt_iso8601)
                    dvrTimestamp?.let {
                        _needToShowCatchupPreRoll.set(true)
                        catchUpPositionManager.dvrResumeTimestampMs = it
                        switchContentMode(ContentMode.Dvr(program))
                    }
                }
            }

            mode is ContentMode.Dvr -> {
                epgProvider?.currentProgram?.let { program ->
                    val dvrTimestamp = TimeUtils.iso8601ToUtcMillis(program.start_dt_iso8601)
                    dvrTimestamp?.let {
                        catchUpPositionManager.dvrResumeTimestampMs = it
                        valvoroTVPlayer?.seekToDvr(it)
                    }
                }
            }

            mode is ContentMode.Vod -> {
                catchUpPositionManager.setVodPositionMs(0)
                valvoroTVPlayer?.seekTo(0)
            }
        }
    }

    /**
     * Saves the playback position for the current mode. In DVR the position is the program start
     * in ms plus the offset. For example, a start of 1000000 ms and an offset of 60000 give
     * 1060000. When the EPG has moved on to another program, DVR is first switched to it, while
     * the offset is still added to the start of the program the mode held before the switch.
     */
    private fun runTimeLineChanged(newTimestamp: Long) {
        when (val mode = contentModeManager.currentMode) {
            is ContentMode.Dvr -> {
                if (mode.program != epgProvider?.currentProgram) {
                    epgProvider?.currentProgram?.let {
                        switchContentMode(ContentMode.Dvr(it))
                    }
                }
                TimeUtils.iso8601ToUtcMillis(mode.program.start_dt_iso8601)?.let {
                    catchUpPositionManager.dvrResumeTimestampMs = it + newTimestamp
                }
            }

            is ContentMode.Vod -> {
                catchUpPositionManager.setVodPositionMs(newTimestamp)
            }

            else -> Unit
        }
    }

    /**
     * Only live pauses are recorded. Each field keeps a different clock: wall time from the
     * player, stream time reduced by liveStreamDelayMs, and the live offset at the moment of
     * pausing.
     */
    fun pausePlayback() {
        if (contentModeManager.currentMode is ContentMode.Live) {
            val timestamp = videoPlayer.getCurrentTimestamp()
            livePauseState = LivePauseState(
                realWorldPauseTimestampMs = timestamp,
                liveStreamPauseTimestampMs = timestamp - liveStreamDelayMs,
                liveOffsetAtPauseMs = videoPlayer.getLiveOffset(),
            )
        }
    }

    /**
     * Maps an error id to a player error code and reports it on Main to both the general listener
     * and the error handler. For example, API0DE and API0IU become REMOTE_CONFIG, API0NW and
     * API1NW become NETWORK, and LS or API1EM fall to LIVE_STREAM.
     */
    fun processError(errorType: ErrorId, individualErrorCode: String?) {
        val videoPlayerErrorCode: VideoPlayer.ErrorCode
        // Unlisted error types map to LIVE_STREAM.
        when (errorType) {
            ErrorId.API0DE,
            ErrorId.API0IU,
            -> {
                videoPlayerErrorCode = VideoPlayer.ErrorCode.REMOTE_CONFIG
            }

            ErrorId.API0NW,
            ErrorId.API1NW,
            -> {
                videoPlayerErrorCode = VideoPlayer.ErrorCode.NETWORK
            }

            else -> videoPlayerErrorCode = VideoPlayer.ErrorCode.LIVE_STREAM
        }
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onErrorValvoroTVPlayer(
                "Live Stream Info ErrorType",
                videoPlayerErrorCode,
            )
            externalListeners.errorHandler?.handleError(errorType, individualErrorCode)
        }
    }

    // ---- from part 8
    internal fun processNewProgramStart(program: Program, isStart: Boolean) {
        // The client listener hears about the new program on Main, while the socdem refresh runs
        // on the IO scope.
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.epgListener.newProgramStarted(program.toClientProgram())
        }

        // Refresh socio-demographic data only when its API is configured
        viewModelScope.launch {
            val socdemConfig = getPlayerConfiguration().socdem
            // Without both an API URL and a token, no socdem request is made.
            if (socdemConfig.apiUrl.isNullOrEmpty() || socdemConfig.token.isNullOrEmpty()) return@launch

            SocdemProvider.updateSocdemData(
                applicationContext,
                socdemConfig,
                socdemConfig.apiUrl,
                isStart,
                retrofit!!,
                apiMustacheResolver,
                getPlayerConfiguration().epgId,
                trackerManager.getTrackerForLegacyIntegration(),
            )
        }
    }

    /**
     * Full teardown. Positions and mode are reset, the checkers, EPG and stream provider are
     * stopped, every job is canceled, and the player is released last. After this, getActualStream
     * works on live info that may still hold URLs.
     */
    fun release() {
        catchUpPositionManager.clear()

        contentModeManager.setMode(ContentMode.Idle)

        featureCheckerManager.stop()
        whiteListChecker.stop()

        livePauseState = null

        epgProvider?.stop()
        epgProvider = null
        currentStreamInfoProvider?.release()
        currentStreamInfoProvider = null
        bufferingTimeoutCheckerJob?.cancel()
        bufferingTimeoutCheckerJob = null
        beforeForceCappingCheckJob?.cancel()
        beforeForceCappingCheckJob = null
        forceCappingCheckerJob?.cancel()
        forceCappingCheckerJob = null
        reserveFlagCheckerJob?.cancel()
        reserveFlagCheckerJob = null
        playerSetupFullJob?.cancel()
        playerSetupFullJob = null

        releasePlayer()
    }

    fun releasePlayer() {
        // The shared video player is set to the NULL state before the wrapper stops, so state
        // listeners see the end of playback first. Both references are then cleared so
        // createPlayer builds fresh ones.
        videoPlayer.setState(VideoPlayer.ContentType.NULL(VideoPlayer.State.NULL))

        valvoroTVPlayer?.stop()
        valvoroTVPlayer = null

        videoPanelPresenter?.release()
        videoPanelPresenter = null
    }

    private suspend fun requestLiveStreamInfo(forceUpdate: Boolean) {
        // A VOD balancer is passed only in VOD mode. Other modes send null.
        val vodBalancer = if (contentModeManager.currentMode is ContentMode.Vod) {
            val vod = (contentModeManager.currentMode as ContentMode.Vod).program.vod
            vod?.balancer
        } else {
            null
        }

        // Without a stream provider, which only collectStreamData creates, there is nothing to
        // request.
        val currentStreamInfoProvider = currentStreamInfoProvider ?: return
        val currentMode = contentModeManager.currentMode

        // Suspends until the stream info flow completes. The collecting closure gets forceUpdate.
        currentStreamInfoProvider.requestLiveStreamInfo(
            mode = currentMode,
            vodBalancer = vodBalancer,
        ).collect(ValvoroTVPlayerViewModelRequestLiveStreamInfoClosure2(this, forceUpdate))
    }

    /**
     * The new stream request runs in the background. The player is created if missing and started
     * right away with the head of the current queue, without waiting for that request.
     */
    private fun restartPlayer() {
        viewModelScope.launch {
            requestLiveStreamInfo(forceUpdate = true)
        }

        if (valvoroTVPlayer == null) {
            createPlayer()
        }
        startPlayer(true, true)
    }

    // ---- from part 9
  fun resumePlayback() {
    // Resumes after a pause. A live pause longer than dvrFromPauseTimeoutSec continues in DVR from
    // the paused stream position. Otherwise the stream restarts when the paused spot has left the
    // live window. An existing player then resumes in place or restarts, and without a player one
    // is built and started.
    var shouldRestart = false
    val currentMode = contentModeManager.currentMode
    if (currentMode is ContentMode.Live) {
      val livePause = livePauseState
      if (livePause != null) {
        val timeSincePause =
          videoPlayer.getCurrentTimestamp() - livePause.realWorldPauseTimestampMs

        // A pause longer than the configured timeout continues in DVR mode from the paused position
        val dvrTimeout = getPlayerConfiguration().dvrFromPauseTimeoutSec
        // The timeout is in seconds. For example, 60 s against a 90000 ms pause gives 90000 >
        // 60000, so DVR takes over. If the EPG provider is null, there is no return, and the pause
        // state is still cleared and playback resumes as live.
        if (dvrTimeout != null && isDvrEnabled() && timeSincePause > (dvrTimeout * 1000)) {
          catchUpPositionManager.setDvrPositionMs(livePause.liveStreamPauseTimestampMs)
          livePauseState = null
          epgProvider?.let { epg ->
            val dvrProgram = epg.getCurrentProgram()
            switchContentMode(ContentMode.Dvr(dvrProgram))
            return
          }
        } else {
          // Restart the stream if the paused position has fallen out of the live window
          val liveWindowDuration = videoPlayer.liveWindowDuration
          if (liveWindowDuration > 0) {
            val bufferedDuration = videoPlayer.totalBufferedDuration
            // Shows how far behind live the paused spot now sits. For example, an offset of 10000
            // plus 50000 since pause minus 20000 buffered gives 40000. In a 60000 window that is
            // within 55000, so no restart is needed. A window of 0 or less skips the check.
            val positionInLiveWindow = livePause.liveOffsetAtPauseMs + timeSincePause - bufferedDuration
            val isPositionInLiveWindow = positionInLiveWindow <= liveWindowDuration - 5000

            shouldRestart = !isPositionInLiveWindow
          }
        }
      }
    }

    // Cleared on every path that continues, so a second resume does not use the same pause again.
    livePauseState = null

    val valvoroPlayer = valvoroTVPlayer
    if (valvoroPlayer != null) {
      if (shouldRestart) {
        startPlayer(true, true)
        return
      }

      val player = valvoroPlayer.videoPlayer

      val dataSource = valvoroPlayer.playerDataSource
      // When auto playback was off, the data source is rebuilt with every field copied and only
      // isAutoPlaybackMainVideo set to true. A null data source stays null.
      if (dataSource == null || dataSource.isAutoPlaybackMainVideo.not()) {
        valvoroPlayer.playerDataSource = dataSource?.let {
          PlayerDataSource(
            sourceInfo = it.sourceInfo,
            drmInfo = it.drmInfo,
            valvoroTeleportConfiguration = it.valvoroTeleportConfiguration,
            videoId = it.videoId,
            title = it.title,
            videoPlaybackPosition = it.videoPlaybackPosition,
            isAutoPlaybackMainVideo = true,
            pauseRollDelay = it.pauseRollDelay,
            tvisServerUrl = it.tvisServerUrl,
            tvisDisplayAtMaxGapSec = it.tvisDisplayAtMaxGapSec,
            preRollUrls = it.preRollUrls,
            pauseRollUrls = it.pauseRollUrls,
            midRollUrls = it.midRollUrls,
            catchupPreRollsUrls = it.catchupPreRollsUrls,
            catchupMidRollUrls = it.catchupMidRollUrls,
            catchupPauseRollUrls = it.catchupPauseRollUrls,
            isUsingAdInjections = it.isUsingAdInjections,
            isAdSendCookies = it.isAdSendCookies,
            isPlayingInBackground = it.isPlayingInBackground,
            needToShowPreRollSlot = it.needToShowPreRollSlot,
            needToShowCatchupPreRollSlot = it.needToShowCatchupPreRollSlot,
            needToShowProgressBar = it.needToShowProgressBar,
            adfoxGetIdUrl = it.adfoxGetIdUrl,
            adInjectionsScheduleUrl = it.adInjectionsScheduleUrl,
            dvrAdInjectionsUrl = it.dvrAdInjectionsUrl,
            advertInjectionsRepository = it.advertInjectionsRepository,
            restrictionsRepository = it.restrictionsRepository,
            adScheduleRefreshPeriod = it.adScheduleRefreshPeriod,
            adMidrollTimeout = it.adMidrollTimeout,
            geoInfo = it.geoInfo,
            restrictionsApiInfo = it.restrictionsApiInfo,
            geoBlockApiInfo = it.geoBlockApiInfo,
            loadControlsProperties = it.loadControlsProperties,
            isEnableTnsHeartbeatDuringAds = it.isEnableTnsHeartbeatDuringAds,
            isAdGoToWarningEnabled = it.isAdGoToWarningEnabled,
            useTvisModule = it.useTvisModule,
            mustacheParams = it.mustacheParams,
            bracketParams = it.bracketParams,
            epgId = it.epgId,
            adSkipButtonDisabledPositions = it.adSkipButtonDisabledPositions,
          )
        }
      }

      // A pending pre-roll, or else a pending catch-up pre-roll, is resumed through the player's
      // own scope on Main. Only one of the two is cleared per call.
      if (valvoroPlayer.isPreRollPending) {
        valvoroPlayer.isPreRollPending = false
        valvoroPlayer.launch(Dispatchers.Main) {
          valvoroPlayer.resumeSession()
        }
      } else if (valvoroPlayer.isCatchUpPreRollPending) {
        valvoroPlayer.isCatchUpPreRollPending = false
        valvoroPlayer.launch(Dispatchers.Main) {
          valvoroPlayer.resumeSession()
        }
      } else {
        // Ads and paused content are resumed by setting the STARTED state. Otherwise the main
        // heartbeat is restarted. The TNS heartbeat starts in both cases.
        if (player.contentType is VideoPlayer.ContentType.ADVERT ||
          player.currentState is VideoPlayer.State.PAUSED
        ) {
          player.setState(player.contentType.copyWithState(VideoPlayer.State.STARTED))
        } else {
          valvoroPlayer.mHeartbeatTracker?.startHeartbeat()
        }

        valvoroPlayer.mHeartbeatTracker?.startHeartbeatTns()
      }
    } else {
      createPlayer()
      startPlayer(true, false)
    }
  }

  override fun showFeedbackDialog() {
    viewModelScope.launch(Dispatchers.Main) {
      // The flag is read when the coroutine runs on Main, not when the call is made.
      if (_isFeedbackDisabled.get()) return@launch
      _uiEvents.emit(
        PlayerUiEvent.ShowFeedbackDialog(
          primaryAction = ::openFeedback
        )
      )
    }
  }

  private fun openFeedback(feedback: FeedbackResult) {
    // The button is disabled for feedbackButtonDelayMs while the feedback is sent; a failed send
    // cancels that delay and re-enables it at once.
    val btnDelayJob = viewModelScope.launch(block = ValvoroTVPlayerViewModelSendFeedbackBtnDelayJobClosure(this))
    viewModelScope.launch(block = ValvoroTVPlayerViewModelSendFeedbackClosure(this, feedback, btnDelayJob))
  }

  override fun showQualityControl() {
    // Without a player there is no dialog. Qualities and the current choice are read before the
    // coroutine starts, so the dialog shows the values from the moment of the call.
    val valvoroPlayer = valvoroTVPlayer ?: return
    val availableVideoProperties = videoPlayer.availableVideoProperties
    val selectedQuality = valvoroPlayer.selectedQuality
    viewModelScope.launch(Dispatchers.Main) {
      _uiEvents.emit(
        PlayerUiEvent.ShowQualityDialog(
          availableQualities = availableVideoProperties,
          currentQuality = selectedQuality,
        )
      )
    }
  }

    // ---- from part 10
    fun startPlayer(isAutoPlay: Boolean, needStartTrigger: Boolean) {
        // Builds a full PlayerDataSource from the configuration, orbit data and the head of the
        // current URL queue, and starts the player with it. An MPD or MPDP head gets Widevine DRM.
        // A missing stream is reported as API1EM and an empty queue as LS.
        val currentStream = getActualStream()
        if (currentStream != null) {
            if (currentStream.urlsQueue.peek()?.videoType in listOf(
                    VideoType.MPDP,
                    VideoType.MPD
                )
            ) {
                try {
                    drmInfo = DrmInfo(
                        DrmUtils.DrmScheme.WIDEVINE.schemeName,
                        getPlayerConfiguration().apiSecureUrl,
                        arrayOf(),
                        false
                    )
                } catch (e: UnsupportedDrmException) {
                    e.printStackTrace()
                }
            } else {
                drmInfo = null
            }
        } else {
            drmInfo = null
        }
        isRestoring = false

        val sourceInfo = try {
            val stream = getActualStream() ?: throw IllegalArgumentException("No stream data")
            // Uses peek, so the URL stays in the queue. onMainVideoPlaybackError removes it if it
            // fails.
            stream.urlsQueue.peek() ?: throw EmptyUrlsQueueException("Queue is empty")
        } catch (e: EmptyUrlsQueueException) {
            processError(ErrorId.LS, null)
            return
        } catch (e: IllegalArgumentException) {
            processError(ErrorId.API1EM, null)
            return
        }

        val geo = geoInfo
        val orbit = orbitDependentlyDataSource
        // Pre-roll flags are read once here, so changes made after this call do not affect the
        // source being built.
        val shouldShowPreRoll = _needToShowPreRoll.get()
        val shouldShowCatchupPreRoll = _needToShowCatchupPreRoll.get()

        val playerConfiguration = getPlayerConfiguration()

        val validRestrictionsRefreshPeriodMs =
            if (playerConfiguration.restrictionsRefreshPeriod < RESTRICTIONS_RESCHEDULE_PERIOD_MIN_VALUE) {
                60000L
            } else {
                playerConfiguration.restrictionsRefreshPeriod
            }
        // The alternative URL list is empty here, so the restrictions repository gets at most the
        // primary URL.
        val restrictionsApiInfo = RestrictionsApiInfo(
            restrictionsApiUrl = orbit?.adRestrictionsApiUrl ?: "",
            restrictionsApiUrls = listOf(),
            restrictionsReplacementUrl = playerConfiguration.restrictionsReplacementUrl
                ?: "",
            restrictionsRefreshPeriod = validRestrictionsRefreshPeriodMs
        )

        val geoBlockApiInfo = GeoBlockApiInfo(
            allowedCountries = playerConfiguration.allowedCountries,
            forbiddenCountries = playerConfiguration.forbiddenCountries,
            geoRestrictionsReplacementMimeType = playerConfiguration.geoRestrictionsReplacementMimeType,
            geoRestrictionsReplacementUrl = playerConfiguration.geoRestrictionsReplacementUrl
        )

        // A client built for this start with the configured timeouts. It shadows the retrofit
        // field, which is left unchanged.
        val retrofit = RetrofitOkHttpClient.getClient(
            context = ValvoroSDK.instance,
            connectTimeout = playerConfiguration.connectTimeout,
            readTimeout = playerConfiguration.readTimeout
        )

        val preRollBanners = arrayListOf<AdObject>()
        val pauseRollBanners = arrayListOf<AdObject>()
        val midRollBanners = arrayListOf<AdObject>()
        val catchupPreRollBanners = arrayListOf<AdObject>()
        val catchupMidRollBanners = arrayListOf<AdObject>()
        val catchupPauseRollBanners = arrayListOf<AdObject>()

        // Only entries of type "ad_position" are used. Null ad entries are skipped, and a position
        // name outside the six listed drops that group of banners.
        playerConfiguration.advertStream?.adPositions?.filterNotNull()?.filter {
            it.type == "ad_position"
        }?.forEach {
            val listBanners = mutableListOf<AdObject>()
            it.ads.forEach { adEntry ->
                with(AdObject) { adEntry?.toAdObject() }?.let { banner -> listBanners.add(banner) }
            }
            when (it.position) {
                "preroll" -> preRollBanners.addAll(listBanners)
                "pauseroll" -> pauseRollBanners.addAll(listBanners)
                "midroll" -> midRollBanners.addAll(listBanners)
                "catchup_preroll" -> catchupPreRollBanners.addAll(listBanners)
                "catchup_midroll" -> catchupMidRollBanners.addAll(listBanners)
                "catchup_pauseroll" -> catchupPauseRollBanners.addAll(listBanners)
            }
        }

        val valvoroTeleportConfiguration =
            playerConfiguration.valvoroTeleportConfiguration
        val title = playerConfiguration.videoTitle ?: ""
        val pauseRollDelay = playerConfiguration.pauseRollDelay
        val tvisServerUrl = playerConfiguration.tvisServerUrl ?: ""
        val tvisDisplayAtMaxGapSec =
            playerConfiguration.tvisDisplayAtMaxGapSec
        val isUsingAdInjections = playerConfiguration.isUsingAdInjections
        val isAdSendCookies = playerConfiguration.isAdSendCookies
        val adfoxGetIdUrl = playerConfiguration.adfoxGetIdUrl ?: ""
        val adInjectionsScheduleUrl =
            orbit?.adInjectionsScheduleUrl
        val dvrAdInjectionScheduleUrl =
            orbit?.dvrAdInjectionsUrl
        val advertInjectionsRepository = retrofit!!.create(
            AdInjectionScheduleApi::class.java
        ).let {
            AdvertInjectionsRepository(
                adInjectionScheduleApi = it,
                secondaryApiErrorListener = secondaryApiErrorListener
            )
        }

        // A restrictions repository exists only when some restrictions URL is known. Otherwise the
        // data source gets null.
        val restrictionsRepository = if (restrictionsApiInfo.restrictionsApiUrl.isNotEmpty() ||
            restrictionsApiInfo.restrictionsApiUrls.isNotEmpty()
        ) {
            // The primary url goes first, the alternative urls follow in random order
            val urils = ArrayList<String>().apply {
                if (!restrictionsApiInfo.restrictionsApiUrl.isNullOrEmpty()) {
                    add(restrictionsApiInfo.restrictionsApiUrl)
                }
                restrictionsApiInfo.restrictionsApiUrls?.shuffled()?.forEach { url ->
                    if (!url.isNullOrEmpty()) add(url)
                }
            }
            retrofit.create(RestrictionsScheduleApi::class.java)
                .let {
                    RestrictionsRepository(
                        restrictionsScheduleApi = it,
                        restrictionsApiUrls = urils,
                        secondaryApiErrorListener = secondaryApiErrorListener
                    )
                }
        } else {
            null
        }

        val advertInjectionsStartTimeoutMs =
            playerConfiguration.scheduleRefreshPeriod

        val midRollOnStartMs =
            playerConfiguration.midrollOnStartTimeout

        val geoRestrictionsInfo = geo ?: GeoInfo("no_data", "no_data")
        // The configured buffer sizes are used only if min ≥ bufferForPlayback, min ≥
        // bufferAfterRebuffer and max ≥ min. For example, min 2000 with bufferForPlayback 2500
        // fails, so the fixed 4000/5000/1500/3000 set is used.
        val bufferControlsProperties =
            if (playerConfiguration.minBufferMs < playerConfiguration.bufferForPlaybackMs ||
                playerConfiguration.minBufferMs < playerConfiguration.bufferAfterRebufferMs ||
                playerConfiguration.maxBufferMs < playerConfiguration.minBufferMs
            ) {
                LoadControlsProperties(
                    minBufferMs = 4000,
                    maxBufferMs = 5000,
                    bufferForPlaybackMs = 1500,
                    bufferForPlaybackAfterRebufferMs = 3000
                )
            } else {
                LoadControlsProperties(
                    minBufferMs = playerConfiguration.minBufferMs,
                    maxBufferMs = playerConfiguration.maxBufferMs,
                    bufferForPlaybackMs = playerConfiguration.bufferForPlaybackMs,
                    bufferForPlaybackAfterRebufferMs = playerConfiguration.bufferAfterRebufferMs
                )
            }

        val isEnableTnsHeartbeatDuringAds =
            playerConfiguration.isEnableTnsHeartbeatDuringAds
        val isPlayingInBackground = playerConfiguration.isPlayingInBackground
        val isProgressBarVisible = playerConfiguration.isProgressBarVisible
        val isAdGoToWarningEnabled = playerConfiguration.isAdGoToWarningEnabled
        val useTvisModule = playerConfiguration.useTvisModule

        // The advertising id falls back from the configuration to the GAID and then to an empty
        // string.
        val playerMustacheParams = mutableMapOf(
            Mustache.VALVORO_SLUG.mustacheKey to (playerConfiguration.valvoroSlug),
            Mustache.ADV_ID.mustacheKey to
                    (playerConfiguration.googleAdId ?: GaidProvider.gaid ?: "")
        )

        val epgId = playerConfiguration.epgId
        // Orbit's skip-button positions take precedence over the configured ones.
        val adSkipButtonDisabledPositions = orbit?.adSkipButtonDisabledPositions
            ?: playerConfiguration.adSkipButtonDisabledPositions

        val dataSource = PlayerDataSource(
            sourceInfo = sourceInfo,
            drmInfo = drmInfo,
            valvoroTeleportConfiguration = valvoroTeleportConfiguration,
            title = title,
            isAutoPlaybackMainVideo = isAutoPlay,
            pauseRollDelay = pauseRollDelay,
            tvisServerUrl = tvisServerUrl,
            tvisDisplayAtMaxGapSec = tvisDisplayAtMaxGapSec,
            preRollUrls = preRollBanners,
            pauseRollUrls = pauseRollBanners,
            midRollUrls = midRollBanners,
            catchupPreRollsUrls = catchupPreRollBanners,
            catchupMidRollUrls = catchupMidRollBanners,
            catchupPauseRollUrls = catchupPauseRollBanners,
            isUsingAdInjections = isUsingAdInjections,
            isAdSendCookies = isAdSendCookies,
            isPlayingInBackground = isPlayingInBackground,
            needToShowPreRollSlot = shouldShowPreRoll,
            needToShowCatchupPreRollSlot = shouldShowCatchupPreRoll,
            needToShowProgressBar = isProgressBarVisible,
            adfoxGetIdUrl = adfoxGetIdUrl,
            adInjectionsScheduleUrl = adInjectionsScheduleUrl,
            dvrAdInjectionsUrl = dvrAdInjectionScheduleUrl,
            advertInjectionsRepository = advertInjectionsRepository,
            restrictionsRepository = restrictionsRepository,
            adScheduleRefreshPeriod = advertInjectionsStartTimeoutMs,
            adMidrollTimeout = midRollOnStartMs,
            geoInfo = geoRestrictionsInfo,
            restrictionsApiInfo = restrictionsApiInfo,
            geoBlockApiInfo = geoBlockApiInfo,
            loadControlsProperties = bufferControlsProperties,
            isEnableTnsHeartbeatDuringAds = isEnableTnsHeartbeatDuringAds,
            isAdGoToWarningEnabled = isAdGoToWarningEnabled,
            useTvisModule = useTvisModule,
            mustacheParams = playerMustacheParams,
            epgId = epgId,
            adSkipButtonDisabledPositions = adSkipButtonDisabledPositions
        )

        // The tracker receives only the query part of the stream URL.
        trackerManager.setStreamPathParams(Uri.parse(sourceInfo.stream.url).query)
        valvoroTVPlayer?.run {
            // Maps the saved quality name. For example, "Middle" and "480p" both give 480p, and a
            // missing or unknown value gives Auto. It is set on the player before start.
            selectedQuality = when (PreferencesManager.qualityPreferencesHelper
                .getString("quality")
                ?: "") {
                "High",
                "1080p" -> Quality.q1080p
                "Middle",
                "480p" -> Quality.q480p
                "Low",
                "360p" -> Quality.q360p
                "240p" -> Quality.q240p
                "720p" -> Quality.q720p
                else -> Quality.Auto
            }
        }
        // The PLAYER_START trigger is passed only when a start trigger is asked for. Nothing
        // starts if createPlayer left the player null.
        valvoroTVPlayer?.start(
            isPlayerHidden = _isHidden.get(),
            epgProvider = epgProvider,
            playerDataSource = dataSource,
            pendingContentStartTrigger = if (needStartTrigger) {
                ModernValvoroTVPlayer.PendingContentStartTrigger.PLAYER_START
            } else {
                null
            }
        )
        viewModelScope.launch {
            _uiEvents.emit(PlayerUiEvent.HideValvoroWelcomeMessage)
        }
    }


    // ---- from part 11
    fun startVodPlayback(
        program: Program,
        isFromCatchup: Boolean = false,
    ) {
        // Starts a VOD program. The program becomes current even when VOD is off, in which case
        // live resumes with a pre-roll. Otherwise the start time is emitted, the catch-up pre-roll
        // is marked for catch-up starts, and the mode switches to this program's VOD.
        _currentProgram.value = program

        if (!this.getPlayerConfiguration().isVodEnabled) {
            switchToLive(false)
            return
        }

        // Ensure we don't have a competing VOD in play mode state
        if (contentModeManager.currentMode is ContentMode.Vod) {
            // Dropping to Idle first makes switchContentMode see Idle as the old mode, so
            // needToShowVideoAd is true even when one VOD replaces another.
            contentModeManager.setMode(ContentMode.Idle)
        }

        viewModelScope.launch {
            _currentTimestamp.emit(program.period.startTime * 1000)
        }

        if (isFromCatchup) {
            _needToShowCatchupPreRoll.set(true)
        }

        EpgProvider.selectedVodProgram = program

        switchContentMode(ContentMode.Vod(program = program))
        processNewProgramStart(program = program, isStart = true)
    }


    /**
     * Changes the content mode and starts playback for it. The mode is recorded before the view
     * check, so without views only the mode changes. When the mode names differ, the player is
     * released and the UI is told. Each branch then reuses the player, starts from queued URLs, or
     * requests stream info.
     */
    fun switchContentMode(mode: ContentMode) {
        val oldMode = contentModeManager.currentMode
        contentModeManager.setMode(mode)

        if (pendingFragmentViewParams == null) return
        val isNewModeEqualOld = oldMode.getModeName() == mode.getModeName()

        if (!isNewModeEqualOld) {
            releasePlayer()
            viewModelScope.launch(Dispatchers.Main) {
                this@ValvoroTVPlayerViewModel._uiEvents.emit(PlayerUiEvent.ContentModeChanged(mode))
            }
        }
        // Any pending live pause is dropped, because it belongs to the previous mode or stream.
        livePauseState = null

        viewModelScope.launch(Dispatchers.Main) {
            _uiEvents.emit(PlayerUiEvent.DismissDialog)
        }

        mode.getModeName()?.let { trackerManager.setContentMode(it) }

        when (mode) {
            is ContentMode.Live -> {
                // An ad is requested on the first main play or when arriving from another mode.
                // Live to Live after that first play gets none.
                val needToShowVideoAd =
                    _isFirstPlayMainContent.get() || oldMode !is ContentMode.Live
                catchUpPositionManager.clear()
                updateProgramIfChanged(epgProvider?.getCurrentProgram())
                viewModelScope.launch(Dispatchers.Main) {
                    // Before the first play or ad, or with no live URLs, a new player is built and
                    // orbit and stream data are fetched again.
                    if (_isFirstPlayOrAd.get() || getActualStream() == null || getActualStream()?.urlsQueue?.isEmpty() == true) {
                        createPlayer()

                        fetchOrbitAndStreamInfo(needToShowVideoAd)
                    } else {
                        if (valvoroTVPlayer == null) {
                            createPlayer()
                        }
                        // Live to Live with URLs plays the queue head directly. Any failure there,
                        // including an empty queue, falls back to a new player and a fetch with no
                        // ad.
                        if (oldMode is ContentMode.Live) {
                            try {
                                val stream = getActualStream()
                                    ?: throw EmptyUrlsQueueException("Stream resolver is not initialized")
                                val url: SourceInfo = stream.urlsQueue?.peek()
                                    ?: throw EmptyUrlsQueueException("Queue is empty")
                                valvoroTVPlayer?.showVideo(
                                    isLive = true,
                                    shouldSkipAuth = false,
                                    isStationList = true,
                                    sourceInfo = url
                                )
                            } catch (e: Exception) {
                                Loggi.d(
                                    "Valvoro_ViewModel",
                                    "Direct playback error: ${e.message}, try again",
                                )
                                createPlayer()
                                fetchOrbitAndStreamInfo(false)
                            }
                        } else {
                            if (getActualStream()?.urlsQueue?.isEmpty() == false) {
                                startPlayer(true, needToShowVideoAd)
                            } else {
                                fetchOrbitAndStreamInfo(needToShowVideoAd)

                            }
                        }
                    }
                }
            }

            is ContentMode.Vod -> {
                // An ad is requested only when entering VOD from another mode. Without a balancer,
                // an LS error is reported and the mode switches to Live.
                val needToShowVideoAd = oldMode !is ContentMode.Vod
                if (mode.program.vod?.balancer != null) {
                    viewModelScope.launch(Dispatchers.Main) {
                        if (valvoroTVPlayer == null) {
                            this@ValvoroTVPlayerViewModel.createPlayer()
                        }
                        _uiEvents.emit(PlayerUiEvent.ShowProgressBar)

                        catchUpPositionManager.clear()
                        // The VOD start time is applied to the player and the panel only after the
                        // stream request completes.
                        requestLiveStreamInfo(needToShowVideoAd)
                        val startTimeStampSec = _currentProgram.value!!.period.startTime
                        valvoroTVPlayer?.vodStartTimeMs = (startTimeStampSec * 1000)
                        videoPanelPresenter?.vodBaseTimestamp = (startTimeStampSec * 1000)
                    }
                } else {
                    processError(ErrorId.LS, "VOD URL is missing")
                    switchContentMode(ContentMode.Live)
                }
            }

            is ContentMode.Dvr -> {
                // DVR requires a DVR streams URL. Without one, an LS error is reported and the
                // mode switches to Live.
                val needToShowVideoAd = oldMode !is ContentMode.Dvr
                viewModelScope.launch(Dispatchers.Main) {
                    _uiEvents.emit(PlayerUiEvent.ShowProgressBar)
                    if (this@ValvoroTVPlayerViewModel.getPlayerConfiguration().streamsApiDvrUrl != null) {
                        if (valvoroTVPlayer == null) {
                            this@ValvoroTVPlayerViewModel.createPlayer()
                        }

                        // Resumes from the saved DVR position, or else from the current program's
                        // start in ms. The program at that moment (in seconds) becomes current
                        // when it differs.
                        val timestamp =
                            catchUpPositionManager.dvrResumeTimestampMs
                                ?: _currentProgram.value!!.period.startTime * 1000
                        updateProgramIfChanged(epgProvider?.getProgramByTimestampSec(timestamp / 1000))

                        val resolver = liveStreamInfoResolver
                        val urlSets = resolver?.dvrMappedStreamInfo?.urlsQueue

                        // Queued DVR URLs are played right away. Otherwise they are requested
                        // first.
                        if (urlSets?.isEmpty() == false) {
                            startPlayer(true, needToShowVideoAd)

                        } else {
                            requestLiveStreamInfo(needToShowVideoAd)
                        }
                    } else {
                        processError(ErrorId.LS, "Failed to get DVR stream")
                        switchContentMode(ContentMode.Live)
                    }
                }
            }

            is ContentMode.Idle -> {}
        }
    }


    // ---- from part 12
    fun switchToLive(isCanceledChannelSwitch: Boolean) {
        // A pre-roll is shown only when the switch to live was not a canceled channel switch
        _needToShowPreRoll.set(!isCanceledChannelSwitch)
        // Clears the VOD list and pause state. If already Live, the player only restarts without a
        // start trigger. Otherwise the selected VOD program is reset and the mode switches to
        // Live.
        vodPrograms = emptyList()
        livePauseState = null
        if (contentModeManager.currentMode is ContentMode.Live) {
            startPlayer(true, false)
            return
        }
        if (epgProvider != null) {
            EpgProvider.selectedVodProgram = Program.emptyProgram()
        }
        switchContentMode(ContentMode.Live)
    }

    /**
     * Ignores null, the empty program and a program with the same programId. A real change updates
     * current program listeners and reports a program start with isStart false.
     */
    fun updateProgramIfChanged(program: Program?) {
        val prevProgram = _currentProgram.value
        if (program != null && 
            program != Program.emptyProgram() && 
            program.programId != prevProgram.programId) {
            _currentProgram.value = program
            processNewProgramStart(program, false)
        }
    }
    
    /**
     * Views a player needs. All of them must come from the same fragment view. playerInitStartTime
     * is passed to the player as is.
     */
    data class FragmentViewParams(
        val liveStreamVideoPanel: LiveStreamControlsView,
        val adContainerViewGroup: ViewGroup,
        val tvisContainer: TvisContainerView,
        val videoContainer: PlayerView,
        val playerInitStartTime: Long
    )
    
    /**
     * Snapshot taken at a live pause. realWorldPauseTimestampMs measures time since the pause,
     * liveStreamPauseTimestampMs is where DVR resumes, and liveOffsetAtPauseMs feeds the
     * live-window check.
     */
    data class LivePauseState(
        val realWorldPauseTimestampMs: Long,
        val liveStreamPauseTimestampMs: Long,
        val liveOffsetAtPauseMs: Long
    )

}
