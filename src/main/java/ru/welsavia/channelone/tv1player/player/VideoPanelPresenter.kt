/*
 * Drives a video control panel from player events. In init it subscribes to the player, subtitle,
 * volume and metadata buses on the main thread, and turns each event into panel display changes,
 * auto-hide timers and Callbacks notifications. Taps on the panel travel back through the inner
 * listener, which forwards them to Callbacks and, for pause, sets the player state. The presenter
 * keeps shared state between events: the previous state, the auto-hide job, the seek bar job, and
 * the values stored by start(). Call start() before PREPARED arrives so its position and auto-play
 * flag apply, and call release() to stop all collection.
 */
package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.ui.VideoPlayer
import ru.welsavia.channelone.tv1player.util.Logger
import ru.welsavia.channelone.tv1player.util.MetadataStateBus
import ru.welsavia.channelone.tv1player.util.PlaybackPosition
import ru.welsavia.channelone.tv1player.util.PlayerStateBus
import ru.welsavia.channelone.tv1player.util.PlayerSubtitleStateBus
import ru.welsavia.channelone.tv1player.util.VolumeStateBus
import ru.welsavia.channelone.tv1player.util.collectOnMain

/**
 * Adding presenterJob to the caller's context replaces that context's Job, so presenterJob has no
 * parent. Cancelling the caller's scope does not stop these coroutines; only release() does.
 */
class VideoPanelPresenter(
    internal val mVideoPanel: VideoPanel,
    internal val mVideoPlayer: VideoPlayer,
    private val logger: Logger,
    coroutineScope: CoroutineScope
) {
    /**
     * A value of -1 in either field means there is nothing to restore, so PREPARED skips the seek.
     */
    private var mPlaybackPosition = PlaybackPosition(-1, -1L)

    /**
     * Decides whether PREPARED moves the player to STARTED (true) or PAUSED (false).
     */
    private var mAutoPlayback = true

    private var mHidePanelTimer: Job? = null

    internal var mCallbacks: Callbacks? = null

    internal var vodBaseTimestamp: Long = 0L
    private val presenterJob = SupervisorJob()
    private val presenterScope = CoroutineScope(coroutineScope.coroutineContext + presenterJob)
    /**
     * Tells a resume from pause apart from a fresh start when STARTED arrives.
     */
    private var previousState: VideoPlayer.State? = null

    companion object {
        private const val TAG = "VideoPanelPresenter"
    }

    /**
     * Updates the seek bar while VOD plays; it is cancelled on STOPPED, on release, and on a fresh
     * start of other content.
     */
    private var seekBarJob: Job? = null

    init {
        mVideoPanel.onActionsListenerChanged(VideoPanelActionsListener())

        // Events that are not PlayerStateChanged are ignored and do not touch previousState.
        PlayerStateBus.playerState.collectOnMain(presenterScope) { playerState ->
            if (playerState is PlayerState.PlayerStateChanged) {
                val contentType = playerState.contentType
                val state = contentType.state
                logger.d(TAG, "--- new State received: ${state::class.java.simpleName}")
                when (state) {
                    is VideoPlayer.State.PREPARING -> {
                        logger.d(TAG, "onPreparing()")
                        mVideoPanel.showLoading()
                    }
                    is VideoPlayer.State.PREPARED -> {
                        logger.d(TAG, "onPrepared()")
                        mVideoPanel.hideLoading()

                        // Both fields must be set to seek, but only positionMs goes to seekTo. For
                        // example, PlaybackPosition(0, 15000L) seeks to 15 s.
                        if (mPlaybackPosition.positionMs != -1L && mPlaybackPosition.windowIndex != -1) {
                            mVideoPlayer.seekTo(mPlaybackPosition.positionMs)
                        }

                        // Adverts leave play or pause to the player. This return also skips the
                        // previousState update at the end of the block.
                        if (mVideoPlayer.contentType is VideoPlayer.ContentType.ADVERT) {
                            return@collectOnMain
                        }

                        if (mAutoPlayback) {
                            mVideoPlayer.setState(mVideoPlayer.contentType.copyWithState(VideoPlayer.State.STARTED))
                        } else {
                            // The timer is stopped so the panel stays visible while playback waits
                            // paused.
                            stopPanelTimer()
                            mVideoPlayer.setState(mVideoPlayer.contentType.copyWithState(VideoPlayer.State.PAUSED))
                            mCallbacks?.onPauseAfterStart()
                        }
                    }
                    is VideoPlayer.State.STARTED -> {
                        logger.d(TAG, "State -> STARTED")
                        mVideoPanel.enable()

                        mVideoPanel.show()
                        mVideoPanel.showPlayState()
                        // The panel hides itself after 3000 ms unless an interaction restarts or
                        // stops the timer.
                        startPanelTimer(3000)

                        // On a resume the seek bar job and onStart are not restarted; only the
                        // panel is refreshed.
                        if (previousState is VideoPlayer.State.PAUSED) {
                            logger.d(TAG, "RESUME from pause")
                        } else {
                            logger.d(TAG, "STARTED (fresh playback)")
                            when (contentType) {
                                is VideoPlayer.ContentType.VOD -> {
                                    // The old job is cancelled first so at most one seek bar
                                    // updater runs.
                                    seekBarJob?.cancel()
                                    seekBarJob = presenterScope.launch(
                                        Dispatchers.Main,
                                        block = VideoPanelPresenterStartSeekbarUpdateClosure(this@VideoPanelPresenter)
                                    )
                                }

                                else -> {
                                    seekBarJob?.cancel()
                                }
                            }
                            mCallbacks?.onStart()
                        }
                    }
                    is VideoPlayer.State.PAUSED -> {
                        logger.d(TAG, "State -> PAUSED")
                        mVideoPanel.showPauseState()
                        stopPanelTimer()
                    }
                    is VideoPlayer.State.STOPPED -> {
                        logger.d(TAG, "State -> STOPPED")
                        mVideoPanel.release()
                        stopPanelTimer()
                        seekBarJob?.cancel()

                        mCallbacks?.onStop()
                    }
                    is VideoPlayer.State.NULL,
                    is VideoPlayer.State.ENDED -> {
                        logger.d(TAG, "State -> NULL or ENDED. Hide all")
                        mVideoPanel.showEmptyState()
                    }
                    is VideoPlayer.State.ERROR -> Unit
                }
                previousState = state
            }
        }

        PlayerSubtitleStateBus.playerSubtitleState.collectOnMain(presenterScope) { subtitleState ->
            when (subtitleState) {
                is PlayerSubtitleState.AvailableSubtitlesChanged -> {
                    logger.d(TAG, "AvailableSubtitlesChanged")
                    // The panel only learns whether any subtitles exist, not which ones.
                    mVideoPanel.hasSubtitles(subtitleState.subtitles.isNotEmpty())
                }
                is PlayerSubtitleState.SubtitleChanged -> {
                    logger.d(TAG, "SubtitleChanged, sub = ${subtitleState.subtitle}")
                    mVideoPanel.setSubtitle(subtitleState.subtitle)
                }
                is PlayerSubtitleState.Empty -> {}
            }
        }

        VolumeStateBus.volumeState.collectOnMain(presenterScope) { volumeState ->
            if (volumeState is VolumeState.VolumeChanged) {
                logger.d(TAG, "VolumeChanged, soundEnabled = ${volumeState.isSoundEnabled}")
                mVideoPanel.setSoundEnabled(volumeState.isSoundEnabled)
                // The callback receives the enabled flag itself, so true means sound is on and not
                // muted.
                mCallbacks?.onMute(volumeState.isSoundEnabled)
            }
        }

        MetadataStateBus.metadataState.collectOnMain(presenterScope) { metadataState ->
            if (metadataState is MetadataState.MetadataChanged) {
                // Only non-VOD content reports timeline timestamps; for VOD the seek bar job
                // tracks progress instead.
                if (mVideoPlayer.contentType !is VideoPlayer.ContentType.VOD) {
                    mCallbacks?.onTimeLineChanged(metadataState.timestamp)
                }
            }
        }

        object : Callbacks {
            override fun onFeedbackClick() {}

            override fun onPlayClick() {}

            override fun onPauseClick() {}

            override fun onQualityClick() {}

            override fun onPauseAfterStart() {}

            override fun onStart() {}

            override fun onStop() {}

            override fun onTimeLineChanged(timestamp: Long) {}

            override fun onMute(isSoundEnabled: Boolean) {}

            override fun showQualityControl() {}

            override fun onRecordedBroadcastsClick() {}

            override fun onWatchFromBeginningClick() {}

            override fun onSubtitlesClick() {}
        }
    }

    /**
     * Tears down in this order: timers, callbacks, listener, then the scope. Once presenterJob is
     * cancelled the bus collectors stop, and the presenter cannot be restarted.
     */
    fun release() {
        stopPanelTimer()
        seekBarJob?.cancel()
        // Cleared so that events arriving before cancellation completes reach no caller.
        mCallbacks = null
        // Swaps in the empty listener so panel taps no longer reach this presenter or the player.
        mVideoPanel.onActionsListenerChanged(VideoPanel.emptyActionsListener)
        mVideoPanel.showEmptyState()

        // Отменяем presenterJob (и автоматически все дочерние корутины)
        presenterJob.cancel()

        logger.d(TAG, "Presenter released and scope cancelled")
    }

    /**
     * Does not start playback. It only stores the values that the PREPARED handler reads later and
     * resets the panel to the empty state.
     */
    fun start(playbackPosition: PlaybackPosition, autoPlayback: Boolean, callbacks: Callbacks?) {
        mPlaybackPosition = playbackPosition
        mAutoPlayback = autoPlayback
        mCallbacks = callbacks
        mVideoPanel.show()
        mVideoPanel.showEmptyState()
    }

    /**
     * Cancels any running countdown first, so each call restarts the hide delay from zero.
     */
    private fun startPanelTimer(autoHideTimeout: Long) {
        mHidePanelTimer?.cancel()
        mHidePanelTimer = presenterScope.launch(
            Dispatchers.Main,
            block = VideoPanelPresenterStartPanelTimerClosure(autoHideTimeout, this)
        )
    }

    /**
     * Cancels without clearing the reference; a later startPanelTimer cancels it again harmlessly.
     */
    internal fun stopPanelTimer() {
        mHidePanelTimer?.cancel()
    }

    /**
     * Receives panel clicks and playback milestones. Every call goes through a nullable reference,
     * so nothing is notified before start() or after release().
     */
    interface Callbacks {

        fun onFeedbackClick()

        fun onPlayClick()

        fun onPauseClick()

        fun onQualityClick()

        fun onPauseAfterStart()

        fun onStart()

        fun onStop()

        fun onTimeLineChanged(serverTimeMs: Long)

        fun onMute(isSoundEnabled: Boolean)

        fun showQualityControl()

        fun onRecordedBroadcastsClick()

        fun onWatchFromBeginningClick()

        fun onSubtitlesClick()
    }

    private inner class VideoPanelActionsListener : VideoPanel.Actions {
        /**
         * Records whether the panel was already visible when the touch began.
         * onStopInteractionWithPanel uses it to pick the hide delay.
         */
        private var startInteractionWithVisiblePanel = false

        override fun onPlayClick() {
            mCallbacks?.onPlayClick()
        }

        override fun onPauseClick() {
            mCallbacks?.onPauseClick()
            // The listener sets PAUSED directly, while play is only forwarded to the callbacks.
            mVideoPlayer.setState(mVideoPlayer.contentType.copyWithState(VideoPlayer.State.PAUSED))
        }

        override fun onFeedbackClick() {
            mCallbacks?.onFeedbackClick()
        }

        override fun onQualityClick() {
            mCallbacks?.onQualityClick()
            // Both callbacks are called for one quality tap.
            mCallbacks?.showQualityControl()
        }

        /**
         * A hidden panel gets no new timer, so interaction alone does not make it reappear.
         */
        override fun onContinueInteractionWithPanel() {
            if (mVideoPanel.isVisible()) {
                startPanelTimer(3000)
            }
        }

        /**
         * Stops the auto-hide while the user touches the panel. The play or pause display is
         * refreshed only when no buffering is active.
         */
        override fun onStartInteractionWithPanel() {
            startInteractionWithVisiblePanel = mVideoPanel.isVisible()
            stopPanelTimer()
            when (mVideoPlayer.currentState) {
                VideoPlayer.State.STARTED -> {
                    if (!mVideoPlayer.isBufferingActive()) {
                        mVideoPanel.showPlayState()
                    }
                }
                VideoPlayer.State.PAUSED -> {
                    if (!mVideoPlayer.isBufferingActive()) {
                        mVideoPanel.showPauseState()
                    }
                }
                VideoPlayer.State.STOPPED -> {
                    mVideoPanel.showStopState()
                }
                else -> Unit
            }
        }

        /**
         * Only STARTED playback resumes auto-hide, and not while buffering. For example, if the
         * panel was visible and the user interacted with it, it hides after 1000 ms; otherwise the
         * play state is shown and it hides after 3000 ms.
         */
        override fun onStopInteractionWithPanel(wasInteractionWithPanel: Boolean) {
            when (mVideoPlayer.currentState) {
                VideoPlayer.State.STARTED -> {
                    if (mVideoPlayer.isBufferingActive()) {
                        return
                    }
                    if (startInteractionWithVisiblePanel && wasInteractionWithPanel) {
                        startPanelTimer(1000)
                    } else {
                        mVideoPanel.showPlayState()
                        startPanelTimer(3000)
                    }
                }
                else -> Unit
            }
        }

        /**
         * Letting go of the seek bar restarts the 3000 ms hide delay whatever the player state.
         */
        override fun onStopTrackingTouch() {
            startPanelTimer(3000)
        }

        override fun onWatchFromBeginningClick() {
            mCallbacks?.onWatchFromBeginningClick()
        }

        override fun onRecordedBroadcastsClick() {
            mCallbacks?.onRecordedBroadcastsClick()
        }

        override fun onSubtitlesClick() {
            mCallbacks?.onSubtitlesClick()
            // Moves the player to its next subtitle after the callback has been notified.
            mVideoPlayer.selectNextSubtitle()
        }
    }

}
