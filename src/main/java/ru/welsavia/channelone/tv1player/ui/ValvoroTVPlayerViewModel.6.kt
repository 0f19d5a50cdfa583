package ru.welsavia.channelone.tv1player.ui

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.player.DrmState
import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.player.VideoPanelPresenter
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragmentListeners
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent
import ru.welsavia.channelone.tv1player.tracker.StatisticTrackerManager
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.util.IdHelper
import ru.welsavia.channelone.tv1player.util.Loggi

@Suppress("unused")
class ValvoroTVPlayerViewModel : ViewModel(), CompletionCallbacks {

    var userFrequencyManager: UserFrequencyManager? = null
    var valvoroTVPlayer: ModernValvoroTVPlayer? = null

    /**
     * Объект для отслеживания статистики
     */
    val trackerManager = StatisticTrackerManager()

    val videoPlayer = CommonPlayerInterface()

    val viewModelScope = CoroutineScope(Dispatchers.Default)

    val _uiEvents = MutableSharedFlow<PlayerUiEvent>()

    /**
     * Starts true and is set false once the first play or ad is tracked.
     */
    val _isFirstPlayOrAd = AtomicBoolean(true)

    /**
     * Starts true and is set false once main content play is tracked.
     */
    val _isFirstPlayMainContent = AtomicBoolean(true)

    val _isConfigLoading = AtomicBoolean(false)

    val contentModeManager = ContentModeManager()

    var externalListeners = ValvoroTVPlayerFragmentListeners()

    var pendingFragmentViewParams: FragmentViewParams? = null

    var videoPanelPresenter: VideoPanelPresenter? = null

    fun onBufferingChanged(isBuffering: Boolean) {
        // Buffering counts toward time tracking only while main content is started. The loading
        // indicator below is toggled regardless.
        if (videoPlayer.currentState is VideoPlayer.State.STARTED &&
            videoPlayer.contentType is VideoPlayer.ContentType.MAIN
        ) {
            trackerManager.trackerForLegacyIntegration
                ?.timeCountsResolver?.onBuffering(isBuffering)
        }
        if (isBuffering) {
            pendingFragmentViewParams?.liveStreamVideoPanel?.showLoading()
        } else {
            pendingFragmentViewParams?.liveStreamVideoPanel?.hideLoading()
        }
    }

    /**
     * Release runs before the tracker is cleared and the scope cancelled, so release-time work
     * still has both.
     */
    public override fun onCleared() {
        release()
        trackerManager.clearTracker()
        viewModelScope.cancel()
    }

    fun onDrmChange(drmState: DrmState) {
        trackerManager.trackerForLegacyIntegration?.let { tracker ->
            tracker.mustacheResolver.deviceDependentlyMustaches
                .put(Mustache.DRM, if (drmState.isDrm) "1" else "0")
        }
        trackerManager.trackerForLegacyIntegration?.let { tracker ->
            tracker.mustacheResolver.deviceDependentlyMustaches
                .put(Mustache.DRM_SYSTEM_NAME, drmState.drmSystemName)
        }
    }

    fun onDrmRequestDurationChanged(duration: Long) {
        trackerManager.setDrmRequestMsec(duration)
    }

    override fun onFirstPlayOrAdTracked() {
        // The current time is recorded as an active date before the first-play-or-ad flag is
        // cleared.
        userFrequencyManager?.addActiveDate(System.currentTimeMillis())
        _isFirstPlayOrAd.set(false)
    }

    override fun onFirstPlayTracked() {
        _isFirstPlayMainContent.set(false)
    }

    override fun onMainVideoPlaybackError() {
        Loggi.d("Valvoro_ViewModel", "onPlayerError callback is called")
        // While a config is loading, playback errors are dropped so they don't consume stream URLs
        // or trigger an error report.
        if (_isConfigLoading.get()) {
            Loggi.d("Valvoro_ViewModel", "config is loading, playback error is ignored")
            return
        }

        val actualStream = getActualStream()
        // The failed URL sits at the head of the retry queue. Polling removes it, so whatever
        // remains is still untried.
        if (actualStream != null && actualStream.urlsQueue.isNotEmpty()) {
            val urlInfo = actualStream.urlsQueue.poll()
            // Only the first 10 characters of the URL are logged.
            val url = urlInfo?.stream?.url?.take(10)
            Loggi.v("StreamResolver", "Removing url from retry queue: $url ")
        }

        // With no stream or no URLs left, the error is reported and the player released. Otherwise
        // playback restarts with the next queued URL.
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
            // In live mode the error goes through processError. In any other mode the UI only gets
            // CatchupIsUnAvailable.
            if (contentModeManager.getCurrentMode() is ContentMode.Live) {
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
        pausePlayback()
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onPauseClick()
        }
    }

    override fun onPlayClick() {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onPlayClick()
        }
        checkVodProgramAvailability()
        resumePlayback()
    }

    override fun onQualityClick() {
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onQualityClick()
        }
    }

    override fun onRecordedBroadcastsClick() {
        val playerConfiguration = getPlayerConfiguration()
        // With VOD disabled, the click does nothing, not even a pause.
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
}
