package ru.welsavia.channelone.tv1player.ui

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.ValvoroSDK
import ru.welsavia.channelone.tv1player.api.AdInjectionScheduleApi
import ru.welsavia.channelone.tv1player.api.RestrictionsScheduleApi
import ru.welsavia.channelone.tv1player.api.RetrofitOkHttpClient
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.model.AdObject
import ru.welsavia.channelone.tv1player.api.model.GeoBlockApiInfo
import ru.welsavia.channelone.tv1player.api.model.RestrictionsApiInfo
import ru.welsavia.channelone.tv1player.entities.DrmInfo
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.player.LiveStreamInfoResolver
import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.GeoInfo
import ru.welsavia.channelone.tv1player.player.model.LoadControlsProperties
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.AdvertInjectionsRepository
import ru.welsavia.channelone.tv1player.util.DrmUtils
import ru.welsavia.channelone.tv1player.util.GaidProvider
import ru.welsavia.channelone.tv1player.util.PreferencesManager
import ru.welsavia.channelone.tv1player.util.RestrictionsRepository

internal class ValvoroTVPlayerViewModel : ViewModel(), CompletionCallbacks {

    companion object {
        private const val RESTRICTIONS_RESCHEDULE_PERIOD_MIN_VALUE = 10000L
    }

    /**
     * With Main.immediate, launch runs inline when already on the main thread.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * There is no replay, so an event is lost if there is no collector. One extra slot lets emit
     * return while a single collector lags, and further emits suspend until it catches up.
     */
    private val _uiEvents = MutableSharedFlow<PlayerUiEvent>(extraBufferCapacity = 1)

    /**
     * Pre-rolls default to being shown. The flags are atomic so they can be read and set from any
     * thread.
     */
    private val _needToShowPreRoll = AtomicBoolean(true)
    private val _needToShowCatchupPreRoll = AtomicBoolean(true)
    private val _isHidden = AtomicBoolean(false)

    private val trackerManager = StatisticTrackerManager(
        readHeaders = LiveStreamInfoResolver.MappedStreamInfo.DEFAULT_READ_HEADERS
    )

    var geoInfo: GeoInfo? = null
    lateinit var userFrequencyManager: UserFrequencyManager

    var valvoroTVPlayer: ModernValvoroTVPlayer? = null
    var epgProvider: EpgProvider? = null
    var orbitDependentlyDataSource: OrbitDependentlyDataSource? = null

    private var drmInfo: DrmInfo? = null
    private val secondaryApiErrorListener = SecondaryApiErrorListener()
    private var isRestoring = false

    /**
     * Builds a PlayerDataSource from the current stream, the player configuration and the orbit
     * data, then starts the player. isAutoPlay is passed through, and needStartTrigger decides
     * whether a PLAYER_START trigger is attached.
     */
    fun startPlayer(isAutoPlay: Boolean, needStartTrigger: Boolean) {
        val currentStream = actualStream
        if (currentStream != null) {
            // DRM info is built only when the head of the queue is MPD or MPDP. Other types, an
            // empty queue or a missing stream clear it.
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
                    // An UnsupportedDrmException is only printed, and startup goes on.
                    e.printStackTrace()
                }
            } else {
                drmInfo = null
            }
        } else {
            drmInfo = null
        }
        // Every start clears the restoring state.
        isRestoring = false

        // The queue is peeked, not polled, so the head URL stays queued. A missing stream reports
        // API1EM and an empty queue reports LS. Both return before the player starts and before
        // the welcome-message event.
        val sourceInfo = try {
            val stream = actualStream ?: throw IllegalArgumentException("No stream data")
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
        // Both pre-roll flags are read once, so this start uses the values from this moment.
        val shouldShowPreRoll = _needToShowPreRoll.get()
        val shouldShowCatchupPreRoll = _needToShowCatchupPreRoll.get()

        val playerConfiguration = getPlayerConfiguration()

        // A period under 10000 ms is replaced by 60000 ms rather than raised to the minimum. For
        // example, 5000 becomes 60000, while 10000 is kept as it is.
        val validRestrictionsRefreshPeriodMs =
            if (playerConfiguration.restrictionsRefreshPeriod < RESTRICTIONS_RESCHEDULE_PERIOD_MIN_VALUE) {
                60000L
            } else {
                playerConfiguration.restrictionsRefreshPeriod
            }
        val restrictionsApiInfo = RestrictionsApiInfo(
            restrictionsApiUrl = orbit?.adRestrictionsApiUrl ?: "",
            restrictionsApiUrls = listOf(),
            restrictionsReplacementUrl = playerConfiguration.restrictionsReplacementUrl
                ?: "",
            restrictionsCheckPeriodMs = validRestrictionsRefreshPeriodMs
        )

        val geoBlockApiInfo = GeoBlockApiInfo(
            geoRestrictionsCountries = playerConfiguration.allowedCountries,
            geoRestrictionsForbiddenCountries = playerConfiguration.forbiddenCountries,
            geoRestrictionsReplacementMimeType = playerConfiguration.geoRestrictionsReplacementMimeType,
            geoRestrictionsReplacementUrl = playerConfiguration.geoRestrictionsReplacementUrl
        )

        val retrofit = RetrofitOkHttpClient.getClient(
            context = ValvoroSDK.instance,
            connectTimeout = playerConfiguration.connectTimeout,
            readTimeout = playerConfiguration.readTimeout
        )

        val preRollBanners = mutableListOf<AdObject>()
        val pauseRollBanners = mutableListOf<AdObject>()
        val midRollBanners = mutableListOf<AdObject>()
        val catchupPreRollBanners = mutableListOf<AdObject>()
        val catchupMidRollBanners = mutableListOf<AdObject>()
        val catchupPauseRollBanners = mutableListOf<AdObject>()

        // Only entries of type "ad_position" are read. Null ads are skipped, and unknown positions
        // are dropped. A position that appears in several entries gathers all their banners in
        // entry order.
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
        // If the client is null, this throws NullPointerException, which is after the stream
        // errors have already been handled.
        val advertInjectionsRepository = retrofit!!.create(
            AdInjectionScheduleApi::class.java
        ).let {
            AdvertInjectionsRepository(
                api = it,
                errorListener = secondaryApiErrorListener
            )
        }

        // A repository exists only when at least one restrictions URL is present. Otherwise the
        // player gets null.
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
                        api = it,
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

        // Without known geo data, both fields are filled with "no_data".
        val geoRestrictionsInfo = geo ?: GeoInfo("no_data", "no_data")
        // Configured buffers are used only if minBufferMs is at least bufferForPlaybackMs and
        // bufferAfterRebufferMs, and maxBufferMs is at least minBufferMs. Any violation replaces
        // all four values with fixed ones that keep the same ordering.
        val bufferControlsProperties =
            if (playerConfiguration.minBufferMs < playerConfiguration.bufferForPlaybackMs ||
                playerConfiguration.minBufferMs < playerConfiguration.bufferAfterRebufferMs ||
                playerConfiguration.maxBufferMs < playerConfiguration.minBufferMs
            ) {
                LoadControlsProperties(
                    minBufferMs = 4000,
                    maxBufferMs = 5000,
                    bufferForPlaybackMs = 1500,
                    bufferAfterRebufferMs = 3000
                )
            } else {
                LoadControlsProperties(
                    minBufferMs = playerConfiguration.minBufferMs,
                    maxBufferMs = playerConfiguration.maxBufferMs,
                    bufferForPlaybackMs = playerConfiguration.bufferForPlaybackMs,
                    bufferAfterRebufferMs = playerConfiguration.bufferAfterRebufferMs
                )
            }

        val isEnableTnsHeartbeatDuringAds =
            playerConfiguration.isEnableTnsHeartbeatDuringAds
        val isPlayingInBackground = playerConfiguration.isPlayingInBackground
        val isProgressBarVisible = playerConfiguration.isProgressBarVisible
        val isAdGoToWarningEnabled = playerConfiguration.isAdGoToWarningEnabled
        val useTvisModule = playerConfiguration.useTvisModule

        // The advertising id is the configured one if present, otherwise GaidProvider.gaid,
        // otherwise an empty string.
        val playerMustacheParams = mutableMapOf(
            Mustache.VALVORO_SLUG.mustacheKey to (playerConfiguration.valvoroSlug),
            Mustache.ADV_ID.mustacheKey to
                    (playerConfiguration.googleAdId ?: GaidProvider.gaid ?: "")
        )

        val epgId = playerConfiguration.epgId
        // A value from the orbit source takes precedence over the configuration.
        val adSkipButtonDisabledPositions = orbit?.adSkipButtonDisabledPositions
            ?: playerConfiguration.adSkipButtonDisabledPositions

        val dataSource = PlayerDataSource(
            sourceInfo = sourceInfo,
            drmInfo = drmInfo,
            valvoroTeleportConfiguration = valvoroTeleportConfiguration,
            title = title,
            isAutoPlay = isAutoPlay,
            pauseRollDelay = pauseRollDelay,
            tvisServerUrl = tvisServerUrl,
            tvisDisplayAtMaxGapSec = tvisDisplayAtMaxGapSec,
            prerollAds = preRollBanners,
            pauserollAds = pauseRollBanners,
            midrollAds = midRollBanners,
            catchupPrerollAds = catchupPreRollBanners,
            catchupMidrollAds = catchupMidRollBanners,
            catchupPauserollAds = catchupPauseRollBanners,
            isUsingAdInjections = isUsingAdInjections,
            isAdSendCookies = isAdSendCookies,
            isPlayingInBackground = isPlayingInBackground,
            needToShowPreRoll = shouldShowPreRoll,
            needToShowCatchupPreRoll = shouldShowCatchupPreRoll,
            needToShowProgressBar = isProgressBarVisible,
            adfoxUrl = adfoxGetIdUrl,
            adInjectionsScheduleUrl = adInjectionsScheduleUrl,
            dvrAdInjectionsScheduleUrl = dvrAdInjectionScheduleUrl,
            advertInjectionsRepository = advertInjectionsRepository,
            restrictionsRepository = restrictionsRepository,
            advertInjectionsStartTimeoutMs = advertInjectionsStartTimeoutMs,
            midRollOnStartMs = midRollOnStartMs,
            geoRestrictionsInfo = geoRestrictionsInfo,
            restrictionsApiInfo = restrictionsApiInfo,
            geoBlockApiInfo = geoBlockApiInfo,
            loadBufferControls = bufferControlsProperties,
            isEnableTnsHeartbeatDuringAds = isEnableTnsHeartbeatDuringAds,
            isAdGoToWarningEnabled = isAdGoToWarningEnabled,
            useTvisModule = useTvisModule,
            mustacheParams = playerMustacheParams,
            epgId = epgId,
            skipDisabledPositions = adSkipButtonDisabledPositions
        )

        // Uri.query is null when the stream URL has no query part.
        trackerManager.setStreamPathParams(Uri.parse(sourceInfo.stream.url).query)
        // The quality is assigned before start is called. With no player, both steps are skipped.
        valvoroTVPlayer?.run {
            // Both the named levels and the resolutions are accepted: "High" and "1080p" both mean
            // q1080p. A missing or unrecognised value falls back to Auto.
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
        // This is emitted after start has been called.
        viewModelScope.launch {
            _uiEvents.emit(PlayerUiEvent.HideValvoroWelcomeMessage)
        }
    }

}
