/*
 * Abstract base for a TV stream player that wraps a VideoPlayer and a VideoPanelPresenter. It
 * relays player events to the panel, the buffering and completion callbacks, and the heartbeat and
 * statistic trackers. It also chooses between the main stream, a restriction or geo block
 * replacement stream, and a default blackout. Subclasses supply the ad behaviour (midrolls,
 * pauserolls, stopping ads, the Tvis service) through abstract methods. This class feeds them
 * corrected stream timestamps from the metadata listener and refreshes the ad injection schedule
 * on a coroutine. Coroutines run on Dispatchers.Main with a SupervisorJob, and stop() cancels
 * their children and releases the player and trackers.
 */
package ru.welsavia.channelone.tv1player.player

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.google.android.exoplayer2.ui.StyledPlayerView

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import ru.welsavia.channelone.tv1player.R
import ru.welsavia.channelone.tv1player.ad.AdBracketsResolver
import ru.welsavia.channelone.tv1player.ad.AdMustacheResolver
import ru.welsavia.channelone.tv1player.api.entries.AdInjectSchedule
import ru.welsavia.channelone.tv1player.api.entries.AdInjection
import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry
import ru.welsavia.channelone.tv1player.entities.Quality
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.MainStream
import ru.welsavia.channelone.tv1player.player.model.PlayerDataSource
import ru.welsavia.channelone.tv1player.player.model.SourceInfo
import ru.welsavia.channelone.tv1player.player.model.VideoType
import ru.welsavia.channelone.tv1player.tracker.internal.AdTrackingData
import ru.welsavia.channelone.tv1player.tracker.internal.HeartbeatTracker
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.PlaybackPosition
import ru.welsavia.channelone.tv1player.widget.ValvoroPlayerToolbarListener
import ru.valvoro.tvis.TvisSDK

/**
 * Warnings about using this during construction are suppressed because the init block registers
 * listeners that call back into this instance, including into members a subclass may not have
 * initialised yet.
 */
@Suppress("LeakingThis")
internal abstract class ValvoroTVPlayer protected constructor(
    context: Context,
    protected val mVideoPanel: VideoPanel,
    protected val mUserAgent: String,
    private val mIsTunnelingEnabled: Boolean,
    private val videoContainer: StyledPlayerView,
    protected val completionCallbacksListener: CompletionCallbacks,
    private var bufferingPlayerListener: BufferingPlayerListener,
    private var isFirstStart: Boolean,
    isInPictureInPicture: Boolean,
    private val playerConnectionTimeoutMs: Int,
    private val playerReadTimeOutMs: Int,
    protected val preloadMidrollIntervalSec: Int
) : ValvoroTvPlayerApi, RestrictionsListener, ValvoroTvPlayerLifecycleBehaviour, CoroutineScope {

    /**
     * With a SupervisorJob, a failing child coroutine does not cancel its siblings or the scope,
     * and stop() cancels only the children, so the scope itself stays usable.
     */
    private val job: CompletableJob = SupervisorJob()
    /**
     * Built on every access from the main dispatcher and the shared job, so a plain launch runs on
     * the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Created in init and handed to mVideoPanelPresenter, so both share one player instance for
     * main, advert, restriction and geo block content.
     */
    internal val mVideoPlayer: VideoPlayer
    private val mVideoPanelPresenter: VideoPanelPresenter
    /**
     * Receives the raw argument of setQuality, which may be null even though selectedQuality
     * stores Quality.Auto in that case.
     */
    private var onQualityChangeListener: VideoPlayer.OnQualityChangeListener =
        VideoPlayer.OnQualityChangeListener.Empty
    /**
     * Gets every state change before the external listener; setOnChromeCastStateAvailableListener
     * replaces the default closure.
     */
    private var onChromeCastStateChangedListener: OnChromeCastStateChangedListener =
        ValvoroTVPlayerOnChromeCastStateChangedListenerClosure()

    /**
     * Reset to the Empty listener in stop(), after the STOPPED state has already been delivered to
     * it.
     */
    private var externalPlayerStateListener: VideoPlayer.OnStateChangedListener =
        VideoPlayer.OnStateChangedListener.Empty

    /**
     * Reapplied to the player by updatePlayerQuality on PREPARED (through the listener from
     * setOnStateChangedListener) and after every capping or resolution change.
     */
    private var selectedQuality: Quality = Quality.Auto

    /**
     * The listeners registered here fan every state change out in a fixed order: chromecast
     * listener, external listener, tracker timers.
     */
    init {
        mVideoPlayer = VideoPlayer(context, mUserAgent, mIsTunnelingEnabled).apply {
            setOnStateChangedListener(object : VideoPlayer.OnStateChangedListener {
                override fun onStateChanged(
                    state: VideoPlayer.State,
                    contentType: VideoPlayer.ContentType
                ) {
                    onChromeCastStateChangedListener.onStateChanged(state)
                    externalPlayerStateListener.onStateChanged(state, contentType)
                    updateTrackerState(state, contentType)
                }
            })
            setOnBufferingChangedListener(object : VideoPlayer.OnBufferingChangedListener {
                override fun onBufferingChanged(started: Boolean) {
                    // Buffering counts toward tracker timers only while main content is STARTED,
                    // so buffering of adverts, replacement streams or during preparation is left
                    // out; the loading indicator reacts in every case.
                    if (this@ValvoroTVPlayer.getState() == VideoPlayer.State.STARTED &&
                        this@apply.contentType == VideoPlayer.ContentType.MAIN
                    ) {
                        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onBuffering(started)
                    }
                    if (started) {
                        mVideoPanel.showLoading()
                        bufferingPlayerListener.bufferingStart()
                    } else {
                        mVideoPanel.hideLoading()
                        bufferingPlayerListener.bufferingEnd()
                    }
                }
            })
            setInternalOnSubtitlesChangedListener(object : VideoPlayer.OnSubtitlesChangeListener {
                override fun onSubtitlesChange(enabled: Boolean) {
                    valvoroStatisticTracker?.setSubtitlesEnabled(enabled)
                }
            })
        }
        // Must follow the player construction because the presenter needs the player instance.
        mVideoPanelPresenter = VideoPanelPresenter(mVideoPanel, mVideoPlayer)
    }

    /**
     * The three lateinit fields must be assigned by the subclass before showMainVideo,
     * setupMetadataListener, setupAdScheduleUpdate or the restriction paths read them; otherwise
     * those reads throw.
     */
    protected lateinit var adBracketResolver: AdBracketsResolver
    protected lateinit var adMustacheResolver: AdMustacheResolver
    protected lateinit var playerDataSource: PlayerDataSource
    /**
     * Non-null only after setupRestrictionObserve found a valid config, and set back to null by
     * stop().
     */
    private var restrictionsResolver: RestrictionsResolver? = null
    /**
     * Its non-null value is what isAdvertPlayingNow reports as a playing ad, so the ad schedule
     * loop pauses until a subclass clears it.
     */
    protected var midrollWindupCounterJob: Job? = null
    internal var tvisSDK: TvisSDK? = null
    /**
     * Replaced wholesale on each schedule refresh, and set to an empty list when the schedule has
     * no injections.
     */
    protected var mAdInjections: List<AdInjection> = arrayListOf()
    protected var mHeartbeatTracker: HeartbeatTracker? = null
    protected var valvoroStatisticTracker: ValvoroStatisticTracker? = null
    protected var epgProvider: EpgProvider? = null
    protected var needToShowProgressBar = true
    /**
     * Moved to the current time on a main stream error only if more than 10000 ms have passed
     * since the last value; for example, errors at 100000, 104000 and 112000 ms leave it at 100000
     * and then 112000.
     */
    private var lastFailureTimestamp = 0L
    /**
     * Remembered from the last main stream error and passed to mainContentError; it stays null
     * until such an error happens.
     */
    private var lastStreamException: Exception? = null
    protected var lastAdSlotEndTimestamp = -1L
    /**
     * Compared by isMidrollTimeout against playbackTimestamp, so it must be in the same time base
     * as that estimate.
     */
    protected var lastAdSlotFinished = 0L
    /**
     * Zero means no pending pause; set on a pause click and reset to 0 once a pauseroll is
     * attempted.
     */
    private var lastPauseTimestamp = 0L
    /**
     * Volatile because setHiddenState may write it from a thread other than the one running the
     * panel callbacks that read it.
     */
    @Volatile
    protected var isPlayerHidden = false
    protected var isInPictureInPicture: Boolean = isInPictureInPicture
        private set
    protected var isPlayerReleased = false
        private set
    /**
     * True when the restriction replacement URL is empty or the replacement stream failed; it
     * tells the blackout callbacks and startMainVideo that the surface was disabled and the player
     * released.
     */
    private var isNeedDefaultBlackout = false
    /**
     * Wall clock minus corrected stream timestamp, taken only from main content; for example, a
     * clock of 1000010000 and a stream time of 1000000000 give 10000.
     */
    private var playbackDelta: Long = 0
    protected var mMainVideoPlaybackCompleted = false
    private var summaryWatchTime = 0L

    /**
     * The service is started or stopped only when the value actually changes; the field is written
     * after the call, so those methods still see the old value.
     */
    protected var isTvisAllowed: Boolean = true
        set(value) {
            if (value != field) {
                if (value) startTvisServiceIfNeed() else stopTvisService()
            }
            field = value
        }

    /**
     * Only a change from true to false triggers stopAdIfNeed. It is posted to the main dispatcher
     * because the schedule loop sets this flag from Dispatchers.IO, so the field is updated before
     * the ad is stopped.
     */
    protected var isLinearAdvertisementAllowed: Boolean = true
        set(value) {
            if (!value && value != field) {
                launch(Dispatchers.Main) {
                    stopAdIfNeed()
                }
            }
            field = value
        }

    val contentType: VideoPlayer.ContentType
        get() = mVideoPlayer.contentType

    override val duration: Long
        get() = mVideoPlayer.duration

    fun getQuality(): Quality = selectedQuality

    /**
     * Stores the quality without pushing it to the player or notifying onQualityChangeListener,
     * unlike setQuality; it takes effect on the next PREPARED or capping change.
     */
    internal fun setSelectedQuality(selectedQuality: Quality) {
        this.selectedQuality = selectedQuality
    }

    override fun getState(): VideoPlayer.State = mVideoPlayer.currentState

    /**
     * Registers a listener that does the same fan-out as the one from init and also reapplies
     * selectedQuality when the player reaches PREPARED.
     */
    fun setOnStateChangedListener(listener: VideoPlayer.OnStateChangedListener) {
        this.externalPlayerStateListener = listener
        mVideoPlayer.setOnStateChangedListener(object : VideoPlayer.OnStateChangedListener {
            override fun onStateChanged(
                state: VideoPlayer.State,
                contentType: VideoPlayer.ContentType
            ) {
                if (state == VideoPlayer.State.PREPARED) {
                    updatePlayerQuality()
                }
                onChromeCastStateChangedListener.onStateChanged(state)
                externalPlayerStateListener.onStateChanged(state, contentType)
                updateTrackerState(state, contentType)
            }
        })
    }

    override fun setToolbarListener(listener: ValvoroPlayerToolbarListener) {
        mVideoPanel.setToolbarListener(listener)
    }

    override fun setOnBufferingChangedListener(listener: VideoPlayer.OnBufferingChangedListener) {
        mVideoPlayer.setOnBufferingChangedListener(listener)
    }

    fun setOnMetadataChangeListener(listener: VideoPlayer.OnMetadataChangeListener) {
        mVideoPlayer.setOnMetadataChangeListener(listener)
    }

    fun setOnFetchAvailableQualitiesListener(listener: VideoPlayer.OnFetchAvailableQualitiesListener?) {
        mVideoPlayer.setOnFetchAvailableQualitiesListener(listener)
    }

    fun setOnSubtitlesAvailableListener(listener: VideoPlayer.OnSubtitlesAvailableListener?) {
        mVideoPlayer.setOnSubtitlesAvailableListener(listener)
    }

    fun setOnChromeCastStateAvailableListener(listener: OnChromeCastStateChangedListener) {
        this.onChromeCastStateChangedListener = listener
    }

    /**
     * The when branches are checked in order and the first match wins. A first start that is
     * PREPARING or PREPARED reports init before stream start, and later preparations report
     * initial buffering. An ADVERT that is PAUSED still counts as an ad, because ADVERT is tested
     * before PAUSED. GEO_BLOCKED counts as main content whatever its state, unless it is preparing
     * or paused.
     */
    private fun updateTrackerState(state: VideoPlayer.State, contentType: VideoPlayer.ContentType) {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.let { trackerTimerStateChanger: TimeCountsResolver ->
            val isPreparing = state == VideoPlayer.State.PREPARED || state == VideoPlayer.State.PREPARING
            when {
                isFirstStart && isPreparing -> trackerTimerStateChanger.onPlayerInitBeforeStreamStart()
                isPreparing -> trackerTimerStateChanger.onInitialBuffering()
                contentType == VideoPlayer.ContentType.ADVERT -> trackerTimerStateChanger.onAdStarted()
                state == VideoPlayer.State.PAUSED -> trackerTimerStateChanger.onPaused()
                contentType == VideoPlayer.ContentType.RESTRICTION -> trackerTimerStateChanger.onBlackoutStarted()
                contentType == VideoPlayer.ContentType.GEO_BLOCKED -> trackerTimerStateChanger.onMainContentStarted()
                state == VideoPlayer.State.STARTED -> trackerTimerStateChanger.onMainContentStarted()
                else -> trackerTimerStateChanger.onClear()
            }
        }
    }

    /**
     * Runs on Dispatchers.IO until the scope's children are cancelled. While an ad plays it polls
     * every 500 ms without touching the schedule. Otherwise it reloads the schedule and waits
     * adScheduleRefreshPeriod milliseconds. A missing repository yields the empty schedule.
     */
    protected fun setupAdScheduleUpdate(adScheduleRefreshPeriod: Long) {
        launch(Dispatchers.IO) {
            while (isActive) {
                if (!isAdvertPlayingNow()) {
                    val isUsingAdInjection = playerDataSource.advertInjectionsRepository
                    val adInjectionsSchedule = isUsingAdInjection?.schedule()
                        ?: AdInjectSchedule.emptyAdInjectSchedule()

                    mAdInjections = adInjectionsSchedule.adInjections ?: arrayListOf()
                    // These assignments go through the property setters, so a change may stop a
                    // running ad or start or stop the Tvis service.
                    isLinearAdvertisementAllowed = adInjectionsSchedule.linearAdvertisementAllowed
                    isTvisAllowed = adInjectionsSchedule.tvisAllowed
                    delay(adScheduleRefreshPeriod)
                } else {
                    delay(500)
                }
            }
        }
    }

    /**
     * With no EPG provider the empty program is used, and its advert flag alone decides the
     * answer.
     */
    protected fun isAdsAllowedFromEpg(): Boolean {
        val currentProgram = epgProvider?.getCurrentProgram() ?: Program.emptyProgram()
        Loggi.w("CURRENT_PROGRAM", currentProgram.toString())
        if (!currentProgram.isAdvertsAllowed) Loggi.w("EPG_ADVERTISMENT is disabled, skip ads")
        return currentProgram.isAdvertsAllowed
    }

    /**
     * Observing starts only with a valid restriction API config; this instance, a
     * RestrictionsListener, is passed to the resolver together with its refresh period, repository
     * and geo info.
     */
    protected fun setupRestrictionObserve(playerDataSource: PlayerDataSource) {
        if (playerDataSource.isValidRestrictionApiConfigData) {
            Loggi.w("RESTRICTIONS_IS_CONFIGURED ", "Try to start to observe restrictions")
            restrictionsResolver = RestrictionsResolver(
                this,
                playerDataSource.restrictionsApiInfo.restrictionsRefreshPeriod,
                playerDataSource.restrictionsRepository,
                playerDataSource.geoInfo
            )
            restrictionsResolver?.startObserveRestrictions()
        } else {
            Loggi.w("RESTRICTIONS_IS_NOT_CONFIGURED ", "Restrictions api config is not valid")
        }
    }

    /**
     * A country passes when the allow list is empty or contains it, and the deny list does not
     * contain it; the result is the negation. Examples: allow [] and deny [X] blocks X. Allow [A,
     * B] blocks C. A country in both lists is blocked.
     */
    protected fun isGeoBlocked(playerDataSource: PlayerDataSource): Boolean {
        val countryCode = playerDataSource.geoInfo.country
        val allowedCountries = playerDataSource.geoBlockApiInfo.getAllowedCountries()
        val deniedCountries = playerDataSource.geoBlockApiInfo.getForbiddenCountries()
        return !((allowedCountries.isEmpty() || allowedCountries.contains(countryCode)) && !deniedCountries
            .contains(countryCode))
    }

    /**
     * True while the estimated stream time is within adMidrollTimeout of the last finished ad
     * slot; for example, a slot finished at 1000 with a timeout of 300000 gives true up to a
     * playbackTimestamp of 301000.
     */
    protected fun isMidrollTimeout(): Boolean {
        return playbackTimestamp <= (lastAdSlotFinished + playerDataSource.adMidrollTimeout)
    }

    /**
     * A negative timestamp only clears the bracket resolver with -1. Otherwise the corrected
     * timestamp goes to the tracker, Tvis, the restriction resolver and the midroll check, while
     * the bracket resolver gets the raw value.
     */
    protected fun setupMetadataListener(isUsingAdInjections: Boolean) {
        mVideoPlayer.setOnMetadataChangeListener(object : VideoPlayer.OnMetadataChangeListener {

            override fun onMetadataChanged(timestamp: Long) {
                if (timestamp < 0) {
                    adBracketResolver.setFrameTimestamp(-1)
                } else {
                    val streamTimeStamp = orbitCorrection(timestamp)

                    valvoroStatisticTracker?.setActualTimestamp(streamTimeStamp)
                    // Integer division by 1000, so a bitrate of 2500999 is reported as 2500.
                    valvoroStatisticTracker?.setBitrate(mVideoPlayer.getBitrate() / 1000)
                    // The DRM scheme is re-sent to the tracker on every positive metadata event
                    // while drmInfo reports one.
                    playerDataSource.drmInfo?.let {
                        it.getDrmScheme()?.let { drmSystem -> putDrmSystemIntoTracker(drmSystem) }
                    }

                    // Only main content updates the delta, so adverts and replacement streams do
                    // not shift playbackTimestamp.
                    if (contentType == VideoPlayer.ContentType.MAIN) {
                        val timeIdeal = System.currentTimeMillis()
                        playbackDelta = timeIdeal - streamTimeStamp
                    }

                    adBracketResolver.setFrameTimestamp(timestamp)
                    tvisSDK?.setStreamTimestamp(streamTimeStamp)
                    restrictionsResolver?.setStreamTimeStamp(streamTimeStamp)

                    checkTimestampAndStartMidRollIfNeed(streamTimeStamp, isUsingAdInjections)
                }
            }
        })
    }

    /**
     * Adds the source's timestampDelta; for example, 1000000 with a delta of -2000 becomes 998000.
     */
    private fun orbitCorrection(timeStamp: Long): Long {
        return timeStamp + playerDataSource.sourceInfo.timestampDelta
    }

    /**
     * Wrap suspending code for tracking with ad loading time info
     */
    protected suspend fun measureAdLoadingTime(
        payload: suspend () -> Unit
    ): Long? = valvoroStatisticTracker?.measureAdLoadingTime(payload)

    /**
     * Called on each positive metadata event with the corrected stream time, from inside the
     * player's metadata listener.
     */
    abstract fun checkTimestampAndStartMidRollIfNeed(
        broadcastTimestampMs: Long,
        isUsingAdInjections: Boolean
    )

    /**
     * Called from the main panel's play click when the pauseroll conditions and the EPG allow ads.
     */
    abstract fun tryShowPauseRollSlot()
    /**
     * Called from stop() after the player has been released.
     */
    abstract fun clearCurrentAd()
    /**
     * Called from stop(), when hidePlayer keeps playing in the background, and when linear
     * advertising becomes disallowed.
     */
    abstract fun stopAdIfNeed()
    /**
     * The Tvis start and stop hooks are driven by changes of isTvisAllowed.
     */
    abstract fun startTvisServiceIfNeed()
    abstract fun stopTvisService()

    protected fun trackCreativeError(adTrackingData: AdTrackingData, error: Throwable) {
        valvoroStatisticTracker?.creativeError(adTrackingData, error)
    }

    /**
     * Sends the last stored stream exception along with the message, which is null when no stream
     * error happened yet.
     */
    fun trackMainContentError(message: String?, individualErrorCode: String?, errorId: ErrorId?) {
        valvoroStatisticTracker?.mainContentError(message, lastStreamException, individualErrorCode, errorId)
    }

    /**
     * end of show event
     *
     * Tracks main content end if the stream is started or a restriction / geo block is shown
     */
    protected fun ifNeedTrackMainContentEnd(needToStopHeartbeats: Boolean = true) {
        // Only a STARTED player or a restriction or geo block screen ends main content tracking;
        // other states return without touching the trackers.
        if (getState() == VideoPlayer.State.STARTED ||
            contentType == VideoPlayer.ContentType.RESTRICTION ||
            contentType == VideoPlayer.ContentType.GEO_BLOCKED
        ) {
            if (needToStopHeartbeats) {
                mHeartbeatTracker?.stopHeartbeat()
            }
            valvoroStatisticTracker?.mainContentEnd()
        }
    }

    /**
     * beginning of show event (if it is the first ad/stream show)
     */
    protected fun trackFirstPlayOrAdIfNeed() {
        // Runs once per instance because isFirstStart is cleared first; clearing it also moves
        // updateTrackerState off the first-start branch.
        if (isFirstStart) {
            isFirstStart = false
            completionCallbacksListener.onFirstPlayOrAdTracked()
            valvoroStatisticTracker?.firstPlayOrAd()
            mHeartbeatTracker?.startHeartbeat()
        }
    }

    private fun putDrmSystemIntoTracker(system: String) {
        valvoroStatisticTracker?.setDrmSystem(system)
        // Recording a DRM system also marks the session as having DRM.
        valvoroStatisticTracker?.hasDrm(true)
    }

    private fun stopHeartbeats() {
        mHeartbeatTracker?.stopHeartbeatTns()
        mHeartbeatTracker?.stopHeartbeat()
    }

    protected fun startHeartbeats() {
        mHeartbeatTracker?.startHeartbeatTns()
        mHeartbeatTracker?.startHeartbeat()
    }

    /**
     * An advert or paused player is moved to STARTED and reported as a play click. Any other state
     * only restarts the main heartbeat. The Tns heartbeat is started in both cases.
     */
    override fun resume() {
        if (contentType == VideoPlayer.ContentType.ADVERT || getState() == VideoPlayer.State.PAUSED) {
            mVideoPlayer.setState(VideoPlayer.State.STARTED, contentType)
            completionCallbacksListener.onPlayClick()
        } else {
            mHeartbeatTracker?.startHeartbeat()
        }
        mHeartbeatTracker?.startHeartbeatTns()
    }

    /**
     * Only STARTED, PREPARING and PREPARED are paused, so calling pause on an already paused or
     * stopped player does nothing.
     */
    fun pause() {
        if (mVideoPlayer.currentState == VideoPlayer.State.STARTED ||
            mVideoPlayer.currentState == VideoPlayer.State.PREPARING ||
            mVideoPlayer.currentState == VideoPlayer.State.PREPARED
        ) {
            mVideoPlayer.setState(VideoPlayer.State.PAUSED, contentType)
            completionCallbacksListener.onPauseClick()
        }
    }

    /**
     * Trackers are cleared and dropped before the STOPPED state is set, so updateTrackerState then
     * finds no tracker. The external listener is reset only afterwards, so it still receives
     * STOPPED. The display is detached before release.
     */
    override fun stop() {
        valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onClear()
        restrictionsResolver?.stopObserveRestrictions()
        restrictionsResolver = null
        mHeartbeatTracker?.stopHeartbeats()
        mHeartbeatTracker = null
        valvoroStatisticTracker?.releaseTracker()
        valvoroStatisticTracker = null

        mVideoPlayer.setState(VideoPlayer.State.STOPPED, contentType)
        mVideoPlayer.setDisplay(null)
        mVideoPlayer.release()
        mVideoPanelPresenter.stop()
        clearCurrentAd()
        isPlayerReleased = true
        bufferingPlayerListener = BufferingPlayerListener.Empty
        externalPlayerStateListener = VideoPlayer.OnStateChangedListener.Empty
        tvisSDK?.cancel()
        // Ends the schedule loop and any pending launched work; stopAdIfNeed is then called
        // directly because a new launch would be part of that cleanup.
        coroutineContext.cancelChildren()
        stopAdIfNeed()
    }

    fun setDisplay(surfaceHolder: StyledPlayerView) {
        mVideoPlayer.setDisplay(surfaceHolder)
    }

    override fun seekTo(position: Long) {
        mVideoPlayer.seekTo(position)
    }

    override val currentPlaybackPosition: Long
        get() = mVideoPlayer.getCurrentPosition()

    /**
     * Estimates the current stream time as wall clock minus playbackDelta; before any main content
     * metadata the delta is 0 and this equals the wall clock.
     */
    internal val playbackTimestamp: Long
        get() {
            return System.currentTimeMillis() - playbackDelta
        }

    /**
     * Null is stored as Quality.Auto, the listener is told the raw value, and the result is
     * whatever the player returns from selectQuality.
     */
    fun setQuality(quality: Quality?): Boolean {
        selectedQuality = quality ?: Quality.Auto
        onQualityChangeListener.onQualityChange(quality)
        return updatePlayerQuality()
    }

    private fun updatePlayerQuality(): Boolean {
        return mVideoPlayer.selectQuality(selectedQuality)
    }

    protected fun presetStartWatchingTime() {
        summaryWatchTime = System.currentTimeMillis()
    }

    /**
     * Cases in order: a pauseRollDelay of 0 disables pauserolls. Without a recorded pause, there
     * is no pauseroll. A pause shorter than the delay is too short. With no pauseroll URLs, the
     * current EPG ad must list at least one "pauseroll" entry. For example, with a 30000 ms delay,
     * playing 20000 ms after pausing gives false, and playing after 40000 ms with URLs gives true.
     */
    private fun isNeedTryShowPauseRoll(lastPauseTimestamp: Long): Boolean {
        return when {
            playerDataSource.pauseRollDelay == 0 ->
                false
            lastPauseTimestamp <= 0 ->
                false
            ((System.currentTimeMillis() - lastPauseTimestamp) < playerDataSource.pauseRollDelay) ->
                false
            playerDataSource.pauseRollUrls.isEmpty() &&
                (epgProvider?.getCurrentAd()?.count { entry: AdPositionEntry? -> entry?.position == "pauseroll" }
                    ?: 0) <= 0 ->
                false
            else -> true
        }
    }

    /**
     * Only the presence of midrollWindupCounterJob is checked, not whether that job is still
     * active.
     */
    protected fun isAdvertPlayingNow(): Boolean = midrollWindupCounterJob != null

    /**
     * Returns silently when the container has no context. The presenter is started with its
     * callbacks before prepareVideo, so the first events reach them, and exceptions from
     * preparation are only logged.
     */
    fun showMainVideo(autoPlayback: Boolean, needNewPlayerInstance: Boolean) {
        val context: Context = videoContainer.context ?: return
        Loggi.d(TAG, "show main video")
        completionCallbacksListener.onStartMainVideo()
        mVideoPanelPresenter.start(
            playerDataSource.videoPlaybackPosition,
            autoPlayback,
            object : VideoPanelPresenter.Callbacks {

                override fun onMute(mute: Boolean) {
                    completionCallbacksListener.onMute(mute)
                }

                override fun onPlayClick() {
                    completionCallbacksListener.onPlayClick()
                    mHeartbeatTracker?.sendSingleHeartbeatTns()
                    valvoroStatisticTracker?.mainContentPauseEnd()
                    // lastPauseTimestamp is cleared so the next play click does not try again;
                    // when a pauseroll is attempted, main video is not restarted here.
                    if (isNeedTryShowPauseRoll(lastPauseTimestamp) && isAdsAllowedFromEpg()) {
                        lastPauseTimestamp = 0
                        tryShowPauseRollSlot()
                        return
                    }
                    // Restarts main video with autoplay on the existing player instance,
                    // installing a fresh set of these callbacks.
                    showMainVideo(true, false)
                }

                override fun onPauseClick() {
                    completionCallbacksListener.onPauseClick()
                    mHeartbeatTracker?.sendSingleHeartbeatTns()
                    valvoroStatisticTracker?.mainContentPauseStart()
                    // Main content tracking ends on pause but heartbeats keep running, and the
                    // pause time feeds the pauseroll delay check.
                    ifNeedTrackMainContentEnd(needToStopHeartbeats = false)
                    lastPauseTimestamp = System.currentTimeMillis()
                    completionCallbacksListener.onPauseClick()
                }

                override fun onQualityClick() {
                    completionCallbacksListener.onQualityClick()
                }

                override fun onSubtitlesClick() {
                    completionCallbacksListener.onSubtitlesClick()
                }

                override fun onInitBufferingStart() {
                    bufferingPlayerListener.initBufferingStart()
                }

                override fun showQualityControl() {
                    completionCallbacksListener.showQualityControl()
                }

                override fun onInitBufferingEnd() {
                    bufferingPlayerListener.initBufferingEnd()
                }

                override fun onStart() {
                    // A hidden player that is neither in picture-in-picture nor allowed to play in
                    // the background is paused at once instead of starting heartbeats; the first
                    // play is tracked either way.
                    if (isPlayerHidden && !isInPictureInPicture && !playerDataSource.isPlayingInBackground) {
                        mVideoPlayer.setState(VideoPlayer.State.PAUSED, contentType)
                    } else {
                        startHeartbeats()
                    }
                    trackFirstPlayOrAdIfNeed()
                }

                override fun onPauseAfterStart() {
                    trackFirstPlayOrAdIfNeed()
                }

                override fun onStop() {
                    ifNeedTrackMainContentEnd()
                    completionCallbacksListener.onMainVideoPlaybackCompleted()
                    // Set after the callback, so the listener still sees the flag as false while
                    // handling completion.
                    mMainVideoPlaybackCompleted = true
                }

                override fun onError(ex: Exception) {
                    valvoroStatisticTracker?.streamFail(ex)
                    lastStreamException = ex
                    completionCallbacksListener.onMainVideoPlaybackError()
                    // Because ifNeedTrackMainContentEnd requires STARTED for main content, this
                    // call reaches the tracker only when a restriction or geo block screen is
                    // showing.
                    if (getState() != VideoPlayer.State.STARTED) ifNeedTrackMainContentEnd()
                    if ((System.currentTimeMillis() - lastFailureTimestamp) > 10000L) {
                        lastFailureTimestamp = System.currentTimeMillis()
                    }
                }

                override fun onTimeLineChanged(currentPosition: Long) {
                    completionCallbacksListener.onTimeLineChanged(
                        currentPosition,
                        playerDataSource.sourceInfo.timeZoneDelta
                    )
                }
            }
        )
        // Main content is the only preparation that passes the teleport configuration and may
        // request a new player instance.
        try {
            mVideoPlayer.prepareVideo(
                context,
                needNewPlayerInstance,
                playerDataSource.sourceInfo,
                playerDataSource.drmInfo,
                playerDataSource.loadControlsProperties,
                VideoPlayer.ContentType.MAIN,
                playerConnectionTimeoutMs,
                playerReadTimeOutMs,
                playerDataSource.valvoroTeleportConfiguration
            )
        } catch (e: Exception) {
            Loggi.d(TAG, "start() error=${e.message}")
        }
    }

    fun disableStreamPlayer(showProgressBar: Boolean) {
        // INVISIBLE hides the surface but keeps its layout space.
        videoContainer.videoSurfaceView?.visibility = View.INVISIBLE
        mVideoPanelPresenter.hide()
        completionCallbacksListener.onStreamPlayerDisabled(showProgressBar)
    }

    internal fun enableStreamPlayer() {
        videoContainer.videoSurfaceView?.visibility = View.VISIBLE
        mVideoPanelPresenter.show()
        completionCallbacksListener.onStreamPlayerEnabled()
    }

    /**
     * The source's video type enum name in lower case, for example VideoType.UNKNOWN becomes
     * "unknown".
     */
    val playingVideoFormat: String
        get() = playerDataSource.sourceInfo.videoType.name.lowercase()

    override fun startRestriction() {
        // Returns early when the restriction is already showing, so repeated notifications do not
        // restart the blackout or re-send the tracker events.
        if (contentType == VideoPlayer.ContentType.RESTRICTION) {
            return
        }
        Loggi.d("Try to start restriction")
        valvoroStatisticTracker?.setBlackoutFlag(true)
        valvoroStatisticTracker?.blackoutStart()
        showRestriction()
    }

    /**
     * The surface is re-enabled only if a default blackout disabled it. A new player instance is
     * always requested, since both blackout paths may have released the old one.
     */
    override fun startMainVideo() {
        valvoroStatisticTracker?.setBlackoutFlag(false)
        valvoroStatisticTracker?.setGeoblockFlag(false)
        Loggi.d("Try to stop restriction")
        completionCallbacksListener.onBlackoutFinish(isNeedDefaultBlackout)
        if (isNeedDefaultBlackout) {
            enableStreamPlayer()
        }
        showMainVideo(playerDataSource.isAutoPlaybackMainVideo, true)
    }

    override fun getPlayerState(): VideoPlayer.State {
        return getState()
    }

    /**
     * A replacement URL is played as GEO_BLOCKED content with the blackout callbacks. Without one,
     * the surface is disabled, a centred white message view is added to the container, and the
     * player is released.
     */
    protected fun showGeoBlock() {
        val context = videoContainer.context ?: return
        valvoroStatisticTracker?.setGeoblockFlag(true)
        val geoRestrictionReplacementUrl = playerDataSource.geoBlockApiInfo.getGeoRestrictionsReplacementUrl()
        if (geoRestrictionReplacementUrl != null) {
            val serviceInfo =
                SourceInfo(VideoType.UNKNOWN, MainStream(geoRestrictionReplacementUrl), 0, 0, Int.MAX_VALUE)
            mVideoPanelPresenter.start(PlaybackPosition.emptyPlaybackPosition, true, VideoPanelCallbacksImpl())
            try {
                mVideoPlayer.prepareVideo(
                    context,
                    false,
                    serviceInfo,
                    playerDataSource.drmInfo,
                    playerDataSource.loadControlsProperties,
                    VideoPlayer.ContentType.GEO_BLOCKED,
                    playerConnectionTimeoutMs,
                    playerReadTimeOutMs
                )
            } catch (e: Exception) {
                Loggi.d(TAG, "start() error=${e.message}")
            }
        } else {
            disableStreamPlayer(false)
            val view = TextView(context)
            view.gravity = Gravity.CENTER
            view.text = context.getString(R.string.geo_block_message)
            view.setTextColor(Color.WHITE)
            videoContainer.addView(view)
            completionCallbacksListener.onStartMainVideo()
            mVideoPlayer.release()
        }
    }

    private fun showRestriction() {
        Loggi.d(TAG, "show restriction")
        val context = videoContainer.context ?: return
        // Computed before branching so the blackout callbacks and startMainVideo see the current
        // choice; an empty replacement URL selects the default blackout.
        isNeedDefaultBlackout = playerDataSource.restrictionsApiInfo.getRestrictionsReplacementUrl().isEmpty()
        if (!isNeedDefaultBlackout) {
            val restrictionReplacementUrl = playerDataSource.restrictionsApiInfo.getRestrictionsReplacementUrl()
            val serviceInfo =
                SourceInfo(VideoType.UNKNOWN, MainStream(restrictionReplacementUrl), 0, 0, Int.MAX_VALUE)
            mVideoPanelPresenter.start(PlaybackPosition.emptyPlaybackPosition, true, VideoPanelCallbacksImpl())
            try {
                mVideoPlayer.prepareVideo(
                    context,
                    false,
                    serviceInfo,
                    playerDataSource.drmInfo,
                    playerDataSource.loadControlsProperties,
                    VideoPlayer.ContentType.RESTRICTION,
                    playerConnectionTimeoutMs,
                    playerReadTimeOutMs
                )
            } catch (e: Exception) {
                Loggi.d(TAG, "start() error=${e.message}")
            }
        } else {
            startDefaultBlackout()
        }
    }

    /**
     * Only applies when the app was not playing in the background. Main, restriction and geo block
     * content restart heartbeats and playback; main content also reports a play click and restarts
     * the Tns heartbeat. Restriction observing and the tracker's resume run for every content
     * type, adverts included.
     */
    override fun resumeFromBackground(isPlayingBackground: Boolean) {
        if (!isPlayingBackground) {
            if (contentType == VideoPlayer.ContentType.MAIN ||
                contentType == VideoPlayer.ContentType.RESTRICTION ||
                contentType == VideoPlayer.ContentType.GEO_BLOCKED
            ) {
                startHeartbeats()

                mVideoPlayer.setState(VideoPlayer.State.STARTED, contentType)
                if (contentType == VideoPlayer.ContentType.MAIN) {
                    completionCallbacksListener.onPlayClick()
                    mHeartbeatTracker?.startHeartbeatTns()
                }
                valvoroStatisticTracker?.mainContentPauseEnd()
            }

            restrictionsResolver?.startObserveRestrictions()
            valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onResume()
        }
    }

    /**
     * Main content tracking must end before pause() because ifNeedTrackMainContentEnd checks for
     * STARTED, which pause() replaces with PAUSED. When playing in the background only the ad is
     * stopped and main content keeps running.
     */
    override fun hidePlayer(isPlayingInBackground: Boolean) {
        if (!isPlayingInBackground) {
            stopHeartbeats()
            ifNeedTrackMainContentEnd()
            restrictionsResolver?.stopObserveRestrictions()
            valvoroStatisticTracker?.getTrackerTimerStateChanger()?.onGoToBackground()
            pause()
        } else {
            stopAdIfNeed()
        }
    }

    /**
     * In picture-in-picture the panel is hidden and disabled. Leaving it re-enables the panel and
     * restores the view matching the state: the pause view for PAUSED, the full panel for STARTED,
     * the empty state otherwise.
     */
    fun setIsInPictureOnPicture(isInPictureOnPicture: Boolean) {
        this.isInPictureInPicture = isInPictureOnPicture
        if (isInPictureOnPicture) {
            mVideoPanel.hide()
            mVideoPanel.disable()
        } else {
            mVideoPanel.enable()
            val state = getState()
            if (state == VideoPlayer.State.PAUSED) {
                mVideoPanel.showPauseState()
            } else if (state == VideoPlayer.State.STARTED) {
                mVideoPanel.show()
            } else {
                mVideoPanel.showEmptyState()
            }
        }
    }

    /**
     * Only records the flag; it takes effect in the next onStart callback, which pauses a hidden
     * player.
     */
    override fun setHiddenState(isHidden: Boolean) {
        isPlayerHidden = isHidden
    }

    /**
     * Releases the player after hiding the surface, so leaving the blackout needs startMainVideo,
     * which asks for a new player instance.
     */
    private fun startDefaultBlackout() {
        Loggi.w(
            "Restriction replacement url is null, empty, or broken. Hide player and show default message"
        )
        disableStreamPlayer(false)
        completionCallbacksListener.onBlackoutStart(isNeedDefaultBlackout)
        mVideoPlayer.release()
    }

    /**
     * Each capping setter reapplies selectedQuality so the new limit takes effect on the current
     * stream.
     */
    internal fun setMaxResolution(height: Int, width: Int) {
        mVideoPlayer.setMaxResolution(height, width)
        updatePlayerQuality()
    }

    internal fun setForceCappingBitrate(bitrate: Int?) {
        mVideoPlayer.setForceCappingBitrate(bitrate)
        updatePlayerQuality()
    }

    internal fun setAestheteCappingBitrate(bitrate: Int?) {
        mVideoPlayer.setAestheteCappingBitrate(bitrate)
        updatePlayerQuality()
    }

    internal fun setAutoCappingIsEnabled(isAutoCappingEnabled: Boolean) {
        mVideoPlayer.setAutoCappingIsEnabled(isAutoCappingEnabled)
        updatePlayerQuality()
    }

    /**
     * Callbacks for restriction and geo block replacement streams. Unlike the main callbacks they
     * never try pauserolls or restart main video, ignore stream completion, and fall back to the
     * default blackout on error.
     */
    private inner class VideoPanelCallbacksImpl : VideoPanelPresenter.Callbacks {
        override fun onStart() {
            startHeartbeats()
            completionCallbacksListener.onBlackoutStart(isNeedDefaultBlackout)
            // A hidden player is paused right after start, without the picture-in-picture or
            // background exceptions the main callbacks allow.
            if (isPlayerHidden) {
                mVideoPlayer.setState(VideoPlayer.State.PAUSED, contentType)
            }
        }

        override fun onPauseAfterStart() {
            completionCallbacksListener.onBlackoutStart(isNeedDefaultBlackout)
        }

        override fun onStop() {
            // we don't need to stop blackout
        }

        override fun onError(ex: Exception) {
            // The flag is set before startDefaultBlackout so onBlackoutStart receives true and a
            // later startMainVideo re-enables the surface.
            isNeedDefaultBlackout = true
            startDefaultBlackout()
        }

        override fun onPlayClick() {
            completionCallbacksListener.onPlayClick()
            mHeartbeatTracker?.sendSingleHeartbeatTns()
            valvoroStatisticTracker?.mainContentPauseEnd()
            mHeartbeatTracker?.startHeartbeat()
        }

        override fun onTimeLineChanged(currentPosition: Long) {
        }

        override fun onPauseClick() {
            completionCallbacksListener.onPauseClick()
            mHeartbeatTracker?.sendSingleHeartbeatTns()
            valvoroStatisticTracker?.mainContentPauseStart()
            ifNeedTrackMainContentEnd(needToStopHeartbeats = false)
            lastPauseTimestamp = System.currentTimeMillis()
            completionCallbacksListener.onPauseClick()
        }

        override fun onQualityClick() {
            completionCallbacksListener.onQualityClick()
        }

        override fun onSubtitlesClick() {
            completionCallbacksListener.onSubtitlesClick()
        }

        override fun onMute(mute: Boolean) {
            completionCallbacksListener.onMute(mute)
        }

        override fun showQualityControl() {
            completionCallbacksListener.showQualityControl()
        }

        override fun onInitBufferingStart() {
            // do nothing
        }

        override fun onInitBufferingEnd() {
            // do nothing
        }
    }

    /**
     * Receives only the state, without the content type that the VideoPlayer listener gets.
     */
    interface OnChromeCastStateChangedListener {
        fun onStateChanged(state: VideoPlayer.State)
    }

    companion object {
        private val TAG = ValvoroTVPlayer::class.java.simpleName
    }
}
