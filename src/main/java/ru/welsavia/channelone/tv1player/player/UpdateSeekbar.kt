/*
 * Loops until its coroutine is cancelled, once a second sending the VOD timeline position to the
 * callbacks and the metadata bus.
 */
package ru.welsavia.channelone.tv1player.player

import kotlinx.coroutines.delay
import ru.welsavia.channelone.tv1player.ui.VideoPlayer
import ru.welsavia.channelone.tv1player.util.MetadataStateBus

internal suspend fun VideoPanelPresenter.updateSeekbar() {
    while (true) {
        val currentPlaybackPosition = mVideoPlayer.currentPosition
        // Offsets the player position by the VOD base, e.g. base 60000 plus position 5000 gives
        // 65000.
        val timestamp = vodBaseTimestamp + currentPlaybackPosition
        if (mVideoPlayer.contentType is VideoPlayer.ContentType.VOD) {
            mCallbacks?.onTimeLineChanged(timestamp)
            MetadataStateBus.postEvent(MetadataState.MetadataChanged(timestamp))
        }
        delay(1000)
    }
}
