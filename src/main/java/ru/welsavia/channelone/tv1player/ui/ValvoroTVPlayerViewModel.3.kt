package ru.welsavia.channelone.tv1player.ui

import android.content.Context
import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Retrofit
import ru.welsavia.channelone.tv1player.api.OrbitInfoProvider
import ru.welsavia.channelone.tv1player.api.SecondaryApiErrorListener
import ru.welsavia.channelone.tv1player.api.StreamInfoProvider
import ru.welsavia.channelone.tv1player.api.entries.VLightConfig
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.internetrestriction.WhiteListChecker
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.player.LiveStreamInfoResolver
import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.player.OnChromeCastStateChangedListener
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.VideoPanelPresenter
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragmentListeners
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.model.AdPlayerSettings
import ru.welsavia.channelone.tv1player.player.model.OrbitDependentlyDataSource
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.GaidProvider
import ru.welsavia.channelone.tv1player.util.IdHelper
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PreferencesHelper
import ru.welsavia.channelone.tv1player.util.VLightUtils

/**
 * Owns the player, its presenter and the config, stream and tracking state across view recreation.
 * It rebuilds the player whenever the config changes.
 */
internal class ValvoroTVPlayerViewModel : ViewModel(), CompletionCallbacks {

    lateinit var retrofit: Retrofit

    private val apiMustacheResolver: ApiMustacheResolver
    private val preferencesHelper: PreferencesHelper
    private val trackerManager: StatisticTrackerManager
    private val applicationContext: Context
    private val videoPlayer: CommonPlayerInterface
    private val viewModelScope: CoroutineScope
    private val _uiEvents: MutableSharedFlow<PlayerUiEvent>
    private val _isFirstPlayOrAd: AtomicBoolean
    private val _isFirstPlayMainContent: AtomicBoolean
    private val _isPictureInPicture: AtomicBoolean
    private val _isConfigLoading: AtomicBoolean
    private val contentModeManager: ContentModeManager
    private val _currentProgram: MutableStateFlow<Program>
    private var valvoroTVPlayer: ModernValvoroTVPlayer? = null
    private var videoPanelPresenter: VideoPanelPresenter? = null
    private var liveStreamInfoResolver: LiveStreamInfoResolver? = null
    private var userFrequencyManager: UserFrequencyManager? = null
    private var epgProvider: EpgProvider? = null
    /**
     * Failures from secondary APIs are only logged; they neither stop playback nor reach the
     * external listeners.
     */
    private val secondaryApiErrorListener = SecondaryApiErrorListener { error ->
        Loggi.e(error, "Secondary API error (userFreq/userStorage)")
    }

    private var externalListeners: ValvoroTVPlayerFragmentListeners
    private var pendingFragmentViewParams: FragmentViewParams? = null
    private var onChromeCastStateChangedListener: OnChromeCastStateChangedListener? = null
    private val whiteListChecker = WhiteListChecker()
    private var currentStreamInfoProvider: StreamInfoProvider? = null
    private var orbitDependentlyDataSource: OrbitDependentlyDataSource? = null
    private var rawInitialConfigUrlFromArgs: String = ""
    private val catchUpPositionManager = CatchUpPositionManager()
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0

    /**
     * Hands the player switch operations that route back into this view model without exposing the
     * view model itself.
     */
    private val contentSwitcher = object : ContentSwitcher {
        override suspend fun switchToLiveImmediate(serviceId: ServiceId) =
            this@ValvoroTVPlayerViewModel.switchToLiveImmediate(serviceId)

        override suspend fun switchToLiveImmediateFullConfig(fullConfiguration: String?) =
            this@ValvoroTVPlayerViewModel.switchToLiveImmediateFullConfig(fullConfiguration)

        override suspend fun switchToLiveWithoutBlackScreen(serviceId: ServiceId) =
            this@ValvoroTVPlayerViewModel.switchToLiveWithoutBlackScreen(serviceId)

        override suspend fun switchToLiveFullConfigWithoutBlackScreen(fullConfiguration: String?) =
            this@ValvoroTVPlayerViewModel.switchToLiveFullConfigWithoutBlackScreen(fullConfiguration)
    }

    private suspend fun getActualUrlConfigFromVLight(vLightConfig: VLightConfig): VLightUtils.FetchVLightBeatResult {
        val result = VLightUtils.getActualUrl(vLightConfig)
        // Нет актуального адреса, но переключение нужно — возвращаемся к исходному конфигу
        if (result.url == null && result.needToSwitch) {
            // The fallback result always has needToSwitch set to true. A null URL without
            // needToSwitch is returned as is.
            return VLightUtils.FetchVLightBeatResult(rawInitialConfigUrlFromArgs, true)
        }
        return result
    }

    private fun initTracking(
        sdkConfigUrl: String,
        playerConfiguration: PlayerConfiguration,
        userFrequencyManager: UserFrequencyManager?
    ) {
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
     * The order matters. The loading flag is set first, queued URLs of the old source are dropped,
     * the ad slot and playback are stopped before release, and only then is the new config
     * fetched.
     */
    private fun reInitializePlayerFromRemoteConfig(configUrl: String) {
        _isConfigLoading.set(true)
        liveStreamInfoResolver?.let { it.mappedStreamInfo.urlsQueue.clear() }
        valvoroTVPlayer?.abortAdSlot()
        valvoroTVPlayer?.cancel()
        releasePlayer()
        whiteListChecker.stop()
        getConfigurationFromUrl(configUrl)
    }

    fun checkVodProgramAvailability() {
        // Only VOD mode is checked; live and other modes never emit anything here.
        if (contentModeManager.currentMode is ContentMode.Vod) {
            val isCurrentVodMoreDayOld =
                (videoPlayer.getCurrentTimestamp() / 1000) - _currentProgram.value.period.startTime > 86400
            if (isCurrentVodMoreDayOld) {
                _uiEvents.tryEmit(PlayerUiEvent.CatchupIsUnAvailable)
            }
        }
    }

    suspend fun collectStreamData(
        streamData: LiveStreamApiDataSource,
        orbitTrackingData: OrbitTrackingData,
        isOrbitRequested: Boolean
    ) {
        // The EPG provider is initialised before it is passed to the tracker.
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
            retrofit = retrofit,
            streamApiData = streamData,
            apiMustacheResolver = apiMustacheResolver,
            valvoroTeleportConfiguration = getPlayerConfiguration().valvoroTeleportConfiguration
        )
        // Runs last, after the orbit data source and the stream info provider have been replaced
        // for this source.
        requestLiveStreamInfo(isOrbitRequested)
    }

    private fun createPlayer() {
        // Any existing player or presenter is released first, so two players never drive the
        // shared videoPlayer at once.
        if (valvoroTVPlayer != null || videoPanelPresenter != null) {
            releasePlayer()
        }

        val fragmentViewParams = pendingFragmentViewParams

        // Without view params nothing can be built. An error code is generated and handed to
        // createPlayerParams in the scope, and this call creates no player.
        if (fragmentViewParams == null) {
            val error = IdHelper.generateErrorCode()
            viewModelScope.launch {
                createPlayerParams(this@ValvoroTVPlayerViewModel, error)
            }
            return
        }

        val adPlayerSettings =
            AdPlayerSettings(
                adLoadOnQuartile = getPlayerConfiguration().adLoadOnQuartile,
                midrollSlotDurationBehaviour = getPlayerConfiguration().midrollSlotDurationBehaviour,
                { _isPictureInPicture.get() },
                isUseMultiVast = getPlayerConfiguration().isUseMultiVast,
            )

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
            trackerManager.trackerForLegacyIntegration,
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
            if (getPlayerConfiguration().isAutoCappingEnabled) {
                // Height comes before width in this call. Both stay 0 until the view size has been
                // recorded.
                videoPlayer.setMaxResolution(viewHeight, viewWidth)
                updatePlayerQuality()
            }

            if (getPlayerConfiguration().isForcedCappingEnabled) {
                videoPlayer.setForceCappingBitrate(
                    getPlayerConfiguration().forcedCappingMaxBitrateBps
                )
                updatePlayerQuality()
            }

            // Aesthete capping never applies to TV players.
            if (getPlayerConfiguration().isAestheteCappingEnabled && !getPlayerConfiguration().isTvPlayer) {
                videoPlayer.setAestheteCappingBitrate(
                    getPlayerConfiguration().aestheteCappingMaxBitrateBps
                )
                updatePlayerQuality()
            }

            // Always set, even when false, so a value enabled earlier is switched off. Quality is
            // refreshed after every capping change.
            videoPlayer.setAutoCappingIsEnabled(getPlayerConfiguration().isAutoCappingEnabled)
            updatePlayerQuality()
            videoPlayer.setDisplay(fragmentViewParams.videoContainer)

            // The qualified name reads the view model's listener. The bare name inside apply binds
            // to the player's own property when the player declares one, so the listener is copied
            // onto the player.
            this@ValvoroTVPlayerViewModel.onChromeCastStateChangedListener?.let {
                onChromeCastStateChangedListener = it
            }
        }
    }

    suspend fun fetchOrbitAndStreamInfo(isOrbitRequested: Boolean) {
        val orbitInfoProvider = OrbitInfoProvider(
            retrofit = retrofit,
            playerConfiguration = getPlayerConfiguration(),
            secondaryApiErrorListener = secondaryApiErrorListener,
        )

        // When no timezone result comes back, no listener is notified and no stream data is
        // collected.
        orbitInfoProvider.getTimezone()?.also {
            val orbitInfo = it.orbitInfo
            Loggi.d("SELECTED_TIMEZONE_VM", "orbit info: $orbitInfo")

            // An epgId of -1 is treated as absent and leaves the tracker's current EPG id
            // unchanged.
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

}
