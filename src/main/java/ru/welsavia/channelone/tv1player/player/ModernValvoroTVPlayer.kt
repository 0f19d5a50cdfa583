package ru.welsavia.channelone.tv1player.player

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.media3.ui.PlayerView
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.valvoro.ctc_android_adsdk.adSettings.VastViewOverlay
import ru.valvoro.tvis.views.TvisContainerView
import ru.welsavia.channelone.tv1player.ad.AdBracketsResolver
import ru.welsavia.channelone.tv1player.ad.AdMustacheResolver
import ru.welsavia.channelone.tv1player.ad.PlayerAdManagerCallbacks
import ru.welsavia.channelone.tv1player.ad.PlayerAdManagerImpl
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.callbacks.PlayerCallbacks
import ru.welsavia.channelone.tv1player.player.listeners.ContentSwitcher
import ru.welsavia.channelone.tv1player.player.model.AdPlayerSettings
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.Content
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.tracker.internal.HeartbeatTracker
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.ui.ContentMode
import ru.welsavia.channelone.tv1player.ui.ContentModeManager
import ru.welsavia.channelone.tv1player.ui.VideoPlayer
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PreferencesHelper
import ru.welsavia.channelone.tv1player.util.QualityUtils
import ru.welsavia.channelone.tv1player.widget.LiveStreamControlsView
import ru.welsavia.channelone.tv1player.widget.ValvoroPlayerToolbarListener
import tv.valvoro.ads.entries.AdData

/**
 * The player of one content session: it plays the main stream through the shared videoPlayer,
 * shows the ad slots through its PlayerAdManagerImpl, keeps heartbeats and statistics, and answers
 * the host through ValvoroTvPlayerApi. The view model makes a new one for each session and stops it
 * when the session ends.
 */
class ModernValvoroTVPlayer(
    private val context: Context,
    val videoPlayer: CommonPlayerInterface,
    private val videoPanel: LiveStreamControlsView,
    adContainerViewGroup: ViewGroup,
    private val tvisContainer: TvisContainerView,
    private val videoContainer: PlayerView,
    private val completionCallbacks: CompletionCallbacks,
    private val adEventsListener: AdEventsListener,
    isInPictureInPicture: Boolean,
    private var isFirstPlayOrAd: Boolean,
    private var isFirstPlayMainContent: Boolean,
    private val adPlayerSettings: AdPlayerSettings,
    private val playerConfiguration: PlayerConfiguration,
    val valvoroStatisticTracker: ValvoroStatisticTracker?,
    private val playerInitStartTime: Long,
    vastViewOverlayProducer: (() -> VastViewOverlay)?,
    preferencesHelper: PreferencesHelper,
    private val contentModeManager: ContentModeManager,
    private val catchUpPositionManager: CatchUpPositionManager,
    private val videoPanelPresenter: VideoPanelPresenter,
    private val userFrequencyManager: UserFrequencyManager?,
    private val contentSwitcher: ContentSwitcher,
    private val playerCallbacks: PlayerCallbacks,
) : ValvoroTvPlayerApi, PlayerAdManagerCallbacks, CoroutineScope {

    /**
     * What starts the main content once the pending ad slot is over.
     */
    enum class PendingContentStartTrigger {
        PLAYER_START,
        PLAYBACK_RESUMED
    }

    private val job = SupervisorJob()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val adManager = PlayerAdManagerImpl(
        context,
        adContainerViewGroup,
        adPlayerSettings,
        playerConfiguration,
        valvoroStatisticTracker,
        preferencesHelper,
        this,
        System.currentTimeMillis() - playerInitStartTime,
        vastViewOverlayProducer,
        { isPlayerHidden },
        { !isAdsAllowedFromEpg() || !isLinearAdvertisementAllowed },
        playerConfiguration.adSrcOrder?.filterNotNull() ?: emptyList()
    )

    var playerDataSource: PlayerDataSource? = null
    var epgProvider: EpgProvider? = null
    internal var mHeartbeatTracker: HeartbeatTracker? = null
    var onChromeCastStateChangedListener: OnChromeCastStateChangedListener? = null

    val shouldTrackVodListPauseEnd = AtomicBoolean(false)
    val pendingContentStartTrigger = AtomicReference<PendingContentStartTrigger?>(null)

    var isPreRollPending: Boolean = false
    var isCatchUpPreRollPending: Boolean = false
    var lastPauseTimestamp: Long = 0L
    var lastStreamException: Exception? = null
    var vodStartTimeMs: Long = 0L
    var selectedQuality: Quality = Quality.Auto

    @Volatile
    var isPlayerHidden: Boolean = false
        private set
    var isInPictureInPicture: Boolean = isInPictureInPicture
        private set
    var isLinearAdvertisementAllowed: Boolean = true

    private var isStopped = false

    override val state: VideoPlayer.State
        get() = videoPlayer.currentState

    override val contentType: VideoPlayer.ContentType
        get() = videoPlayer.contentType

    override val currentPlaybackPosition: Long
        get() = videoPlayer.currentPosition

    override val duration: Long
        get() = videoPlayer.liveWindowDuration

    override val quality: Quality
        get() = selectedQuality

    fun isAdsAllowedFromEpg(): Boolean {
        val currentProgram = epgProvider?.getCurrentProgram() ?: Program.emptyProgram()
        if (!currentProgram.isAdvertsAllowed) Loggi.w("EPG_ADVERTISMENT is disabled, skip ads")
        return currentProgram.isAdvertsAllowed
    }

    /**
     * Starts a session: the pre-roll slot first when one is due, the main content after it.
     */
    fun start(
        isPlayerHidden: Boolean,
        epgProvider: EpgProvider?,
        playerDataSource: PlayerDataSource,
        pendingContentStartTrigger: PendingContentStartTrigger?,
    ) {
        this.isPlayerHidden = isPlayerHidden
        this.epgProvider = epgProvider
        this.playerDataSource = playerDataSource
        this.pendingContentStartTrigger.set(pendingContentStartTrigger)
        adManager.setSession(
            playerDataSource,
            epgProvider,
            AdMustacheResolver(epgProvider, playerDataSource.mustacheParams, playerDataSource.epgId, userFrequencyManager),
            AdBracketsResolver(playerDataSource.bracketParams.toMutableMap())
        )
        val isCatchup = contentModeManager.currentMode !is ContentMode.Live
        launch {
            when {
                !isCatchup && playerDataSource.needToShowPreRollSlot && isAdsAllowedFromEpg() -> {
                    isPreRollPending = isPlayerHidden
                    if (!isPlayerHidden) adManager.tryShowPreRollSlot()
                }
                isCatchup && playerDataSource.needToShowCatchupPreRollSlot && isAdsAllowedFromEpg() -> {
                    isCatchUpPreRollPending = isPlayerHidden
                    if (!isPlayerHidden) adManager.tryShowCatchupPreRollSlot()
                }
                else -> showMainContent()
            }
        }
    }

    /**
     * Resumes a session whose pre-roll waited while the player was hidden.
     */
    suspend fun resumeSession() {
        if (contentModeManager.currentMode is ContentMode.Live) {
            adManager.tryShowPreRollSlot()
        } else {
            adManager.tryShowCatchupPreRollSlot()
        }
    }

    private fun showMainContent() {
        val dataSource = playerDataSource ?: return
        showVideo(
            contentModeManager.currentMode is ContentMode.Live,
            false,
            false,
            dataSource.sourceInfo
        )
    }

    override fun showVideo(isLive: Boolean, shouldSkipAuth: Boolean, isStationList: Boolean, sourceInfo: SourceInfo?) {
        if (isStopped) return
        videoContainer.videoSurfaceView?.visibility = View.VISIBLE
        completionCallbacks.onStreamPlayerEnabled()
        val dataSource = playerDataSource ?: return
        videoPlayer.setDisplay(videoContainer)
        videoPlayer.prepare(
            sourceInfo ?: dataSource.sourceInfo,
            dataSource.drmInfo,
            contentModeManager.toPlayerContentType(VideoPlayer.State.PREPARING)
        )
        videoPanelPresenter.start(dataSource.videoPlaybackPosition, dataSource.isAutoPlaybackMainVideo, null)
        startHeartbeats()
        trackFirstPlayIfNeeded()
    }

    private fun trackFirstPlayIfNeeded() {
        if (isFirstPlayOrAd) {
            isFirstPlayOrAd = false
            completionCallbacks.onFirstPlayOrAdTracked()
        }
        if (isFirstPlayMainContent) {
            isFirstPlayMainContent = false
            completionCallbacks.onFirstPlayTracked()
        }
    }

    /**
     * TVIS overlay ads are not part of this build: the kit's TvisService is written against
     * another version of the ad kit (its ComplexSettings, AdViewer and statistics events), and the
     * ad SDKs here never fetch. The session plays without them.
     */
    fun startTvisServiceIfNeed() = Unit

    private fun stopTvisService() = Unit

    fun trackContentEndIfNeeded() {
        if (videoPlayer.currentState == VideoPlayer.State.STARTED) {
            mHeartbeatTracker?.stopHeartbeat()
        }
    }

    private fun startHeartbeats() {
        mHeartbeatTracker?.startHeartbeatTns()
        mHeartbeatTracker?.startHeartbeat()
    }

    private fun stopHeartbeats() {
        mHeartbeatTracker?.stopHeartbeatTns()
        mHeartbeatTracker?.stopHeartbeat()
    }

    fun updatePlayerQuality(): Boolean = setQuality(selectedQuality)

    override fun setQuality(quality: Quality?): Boolean {
        val wasFixed = selectedQuality != Quality.Auto
        selectedQuality = quality ?: Quality.Auto
        val properties = videoPlayer.availableVideoProperties
        // Auto leaves the choice to the player's own adaptive selection; leaving a fixed quality for it
        // lifts that quality's limit.
        if (wasFixed && selectedQuality == Quality.Auto) videoPlayer.setMaxResolution(Int.MAX_VALUE, Int.MAX_VALUE)
        if (selectedQuality == Quality.Auto || properties.isEmpty()) return false
        // The properties and the qualities mapped from them share one order.
        val index = QualityUtils.qualityMapper(properties).indexOf(selectedQuality)
        if (index < 0) return false
        videoPlayer.setMaxResolution(properties[index].height, properties[index].width)
        return true
    }

    override fun setContent(content: Content.LIVE) {
        contentSwitcher.onSwitchContentMode(content)
    }

    override fun pause() {
        val current = videoPlayer.currentState
        if (current == VideoPlayer.State.STARTED || current == VideoPlayer.State.PREPARING ||
            current == VideoPlayer.State.PREPARED
        ) {
            videoPlayer.setState(videoPlayer.contentType.copyWithState(VideoPlayer.State.PAUSED))
            lastPauseTimestamp = System.currentTimeMillis()
            valvoroStatisticTracker?.mainContentPauseStart()
            completionCallbacks.onPauseClick()
        }
    }

    override fun resume() {
        if (videoPlayer.contentType is VideoPlayer.ContentType.ADVERT ||
            videoPlayer.currentState == VideoPlayer.State.PAUSED
        ) {
            val currentType = videoPlayer.contentType
            videoPlayer.setState(
                if (currentType is VideoPlayer.ContentType.ADVERT) {
                    contentModeManager.toPlayerContentType(VideoPlayer.State.STARTED)
                } else {
                    currentType.copyWithState(VideoPlayer.State.STARTED)
                }
            )
            valvoroStatisticTracker?.mainContentPauseEnd()
            completionCallbacks.onPlayClick()
        } else {
            mHeartbeatTracker?.startHeartbeat()
        }
        mHeartbeatTracker?.startHeartbeatTns()
    }

    override fun seekTo(ms: Long) {
        videoPlayer.seekTo(ms)
    }

    /**
     * DVR positions are wall-clock timestamps; the player seeks within the DVR window.
     */
    fun seekToDvr(timestampMs: Long) {
        catchUpPositionManager.setDvrPositionMs(timestampMs)
        videoPlayer.seekTo(timestampMs - (videoPlayer.getCurrentTimestamp() - videoPlayer.currentPosition))
    }

    override fun setToolbarListener(listener: ValvoroPlayerToolbarListener) {
        videoPanel.setToolbarListener(listener)
    }

    fun setHiddenState(isHidden: Boolean) {
        isPlayerHidden = isHidden
    }

    fun hidePlayer(isPlayingBackground: Boolean) {
        if (!isPlayingBackground) {
            stopHeartbeats()
            pause()
        } else {
            abortAdSlot()
        }
    }

    fun resumeFromBackground(isPlayingBackground: Boolean) {
        if (!isPlayingBackground && videoPlayer.contentType !is VideoPlayer.ContentType.ADVERT) {
            startHeartbeats()
        }
    }

    fun setIsInPictureOnPicture(isInPictureInPicture: Boolean) {
        this.isInPictureInPicture = isInPictureInPicture
        if (isInPictureInPicture) {
            videoPanel.hide()
            videoPanel.disable()
        } else {
            videoPanel.enable()
            when (videoPlayer.currentState) {
                VideoPlayer.State.PAUSED -> videoPanel.showPauseState()
                VideoPlayer.State.STARTED -> videoPanel.show()
                else -> videoPanel.showEmptyState()
            }
        }
    }

    /**
     * Ends the ad slot that is showing, if any; the main content goes on.
     */
    fun abortAdSlot() {
        adManager.clearCurrentAd()
    }

    /**
     * Stops coroutines of this session without releasing the shared player.
     */
    fun cancel() {
        coroutineContext.cancelChildren()
    }

    override fun stop() {
        isStopped = true
        stopHeartbeats()
        mHeartbeatTracker = null
        abortAdSlot()
        stopTvisService()
        videoPlayer.setDisplay(null)
        job.cancel()
    }

    // PlayerAdManagerCallbacks

    override fun onAdOverlayGoTo() = Unit

    override fun onAdOverlayTimeUpdate(timeMillis: Int) = Unit

    override fun onAdOverlayBuffering(buffering: Boolean) {
        if (buffering) videoPanel.showLoading() else videoPanel.hideLoading()
    }

    override fun onStartPlayingAd(ad: AdData, adSlotType: AdType) {
        videoPlayer.setState(VideoPlayer.ContentType.ADVERT(VideoPlayer.State.STARTED))
        trackFirstPlayIfNeeded()
        completionCallbacks.onAdStarted()
    }

    override fun onEndPlayingAd() {
        completionCallbacks.onAdCompleted()
    }

    override fun onKeyPressed(keyCode: Int, event: KeyEvent?) = Unit

    override fun onRequestAd(adType: AdType) = Unit

    override fun onAdError(adType: AdType) {
        completionCallbacks.onAdError(adType)
    }

    override fun finishUndefinedSlot() = showMainContent()

    override fun finishCatchupPreRollSlot(hasAd: Boolean) = showMainContent()

    override fun finishCatchupPauseRollSlot(hasAd: Boolean) = resume()

    override fun finishPreRollSlot(hasAd: Boolean) = showMainContent()

    override fun finishPauseRollSlot(hasAd: Boolean) = resume()

    override fun finishMidRollSlot(hasAd: Boolean, timeMs: Long?) {
        videoPlayer.setState(contentModeManager.toPlayerContentType(VideoPlayer.State.STARTED))
        timeMs?.let { videoPlayer.seekTo(it) }
    }
}
