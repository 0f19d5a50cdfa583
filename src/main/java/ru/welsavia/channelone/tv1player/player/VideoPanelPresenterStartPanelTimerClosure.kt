package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.welsavia.channelone.tv1player.ui.VideoPlayer

// Hides the video panel after the given delay if playback is still running.
class VideoPanelPresenterStartPanelTimerClosure(
    private val delayTime: Long,
    private val presenter: VideoPanelPresenter,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(delayTime)
        // The state is read after the delay, so a pause or stop during the wait keeps the panel
        // visible.
        if (presenter.mVideoPlayer.currentState == VideoPlayer.State.STARTED) {
            presenter.mVideoPanel.hide()
        }
    }
}
