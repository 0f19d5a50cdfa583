package ru.welsavia.channelone.tv1player.ui

import androidx.lifecycle.ViewModel
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.player.CommonPlayerInterface
import ru.welsavia.channelone.tv1player.player.ModernValvoroTVPlayer
import ru.welsavia.channelone.tv1player.player.ValvoroTVPlayerFragmentListeners
import ru.welsavia.channelone.tv1player.player.callbacks.CompletionCallbacks
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.player.model.PlayerUiEvent
import ru.welsavia.channelone.tv1player.util.TimeUtils

class ValvoroTVPlayerViewModel(
    private val videoPlayer: CommonPlayerInterface,
) : ViewModel(),
    CompletionCallbacks {
    /**
     * Coroutines here run on Dispatchers.Default unless a call asks for Main. A MutableSharedFlow
     * with no replay drops events emitted while nothing collects.
     */
    private val viewModelScope = CoroutineScope(Dispatchers.Default)
    private val _uiEvents = MutableSharedFlow<PlayerUiEvent>()
    private val _needToShowPreRoll = AtomicBoolean(false)
    private val _needToShowCatchupPreRoll = AtomicBoolean(false)
    private var liveStreamDelayMs: Long = 0L

    private val contentModeManager = ContentModeManager()
    private val catchUpPositionManager = CatchUpPositionManager()

    private var livePauseState: LivePauseState? = null

    private var epgProvider: EpgProvider? = null
    /**
     * This must be set before processError or any Main launch that reads it, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var externalListeners: ValvoroTVPlayerFragmentListeners
    private var valvoroTVPlayer: ModernValvoroTVPlayer? = null

    val currentProgram: StateFlow<Program?> = videoPlayer.currentProgram
    val currentTimestamp: SharedFlow<Long> = videoPlayer.currentTimestamp

    override fun onStreamPlayerEnabled() {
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
        // Negative positions are ignored, so the stored resume position never goes below the
        // start.
        if (newTimestamp < 0) {
            return
        } else {
            viewModelScope.launch(Dispatchers.Main) {
                runTimeLineChanged(newTimestamp)
            }
        }
    }

    override fun onTryToShowPreRoll() {
        // The flag is cleared on each attempt, so one request allows at most one pre-roll try.
        _needToShowPreRoll.set(false)
    }

    override fun onTryToShowCatchupPreRoll() {
        _needToShowCatchupPreRoll.set(false)
    }

    override fun onWatchFromBeginningClick() {
        val mode = contentModeManager.getCurrentMode()
        when {
            mode is ContentMode.Live -> {
                epgProvider?.currentProgram?.let { program ->
                    val dvrTimestamp = TimeUtils.iso8601ToUtcMillis(program.start_dt_iso8601)
                    // If the start time cannot be parsed, the click does nothing.
                    dvrTimestamp?.let {
                        // The catch-up pre-roll flag is set before the mode switch, so the switch
                        // can see it.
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
                // The stored position is reset before seeking, so a later resume also starts from
                // 0.
                catchUpPositionManager.setVodPositionMs(0)
                valvoroTVPlayer?.seekTo(0)
            }
        }
    }

    private fun runTimeLineChanged(newTimestamp: Long) {
        when (val mode = contentModeManager.getCurrentMode()) {
            is ContentMode.Dvr -> {
                if (mode.program != epgProvider?.currentProgram) {
                    epgProvider?.currentProgram?.let {
                        switchContentMode(ContentMode.Dvr(it))
                    }
                }
                TimeUtils.iso8601ToUtcMillis(mode.program.start_dt_iso8601)?.let {
                    // The resume point is absolute. A start of 1,000,000 ms plus a position of
                    // 30,000 ms stores 1,030,000 ms.
                    catchUpPositionManager.dvrResumeTimestampMs = it + newTimestamp
                }
            }

            is ContentMode.Vod -> {
                catchUpPositionManager.setVodPositionMs(newTimestamp)
            }

            else -> Unit
        }
    }

    fun pausePlayback() {
        // Pausing outside Live records nothing and keeps any earlier pause state.
        if (contentModeManager.getCurrentMode() is ContentMode.Live) {
            val timestamp = videoPlayer.getCurrentTimestamp()
            livePauseState = LivePauseState(
                pauseTimestamp = timestamp,
                dvrResumeTimestamp = timestamp - liveStreamDelayMs,
                liveOffset = videoPlayer.getLiveOffset(),
            )
        }
    }

    fun processError(errorType: ErrorId?, individualErrorCode: String?) {
        val videoPlayerErrorCode: VideoPlayer.ErrorCode
        // Unlisted and null error types map to LIVE_STREAM.
        when (errorType) {
            ErrorId.LiveStreamInfoErrorType,
            ErrorId.LiveStreamErrorType,
            -> {
                videoPlayerErrorCode = VideoPlayer.ErrorCode.REMOTE_CONFIG
            }

            ErrorId.NetworkErrorType,
            ErrorId.WebViewErrorType,
            -> {
                videoPlayerErrorCode = VideoPlayer.ErrorCode.NETWORK
            }

            else -> videoPlayerErrorCode = VideoPlayer.ErrorCode.LIVE_STREAM
        }
        // Listener callbacks are delivered on the main thread.
        viewModelScope.launch(Dispatchers.Main) {
            externalListeners.valvoroTVPlayerListener.onErrorValvoroTVPlayer(
                "Live Stream Info ErrorType",
                videoPlayerErrorCode,
            )
            externalListeners.errorHandler?.handleError(errorType, individualErrorCode)
        }
    }
}
