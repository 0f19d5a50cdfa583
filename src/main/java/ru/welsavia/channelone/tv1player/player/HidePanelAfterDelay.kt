/*
 * Waits the given number of milliseconds, then hides the video panel only if playback is still
 * started.
 */
package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.delay
import ru.welsavia.channelone.tv1player.ui.VideoPlayer

internal suspend fun VideoPanelPresenter.hidePanelAfterDelay(delayTime: Long) {
    delay(delayTime)
    if (mVideoPlayer.currentState == VideoPlayer.State.STARTED) {
        mVideoPanel.hide()
    }
}
