/*
 * Sends the player's absolute timestamp, which is the current window's start time plus the current
 * position. The start time falls back to 0 when there is no timeline or it is TIME_UNSET. For
 * example, a start of 1,000,000 ms and a position of 5,000 ms send 1,005,000.
 */
package ru.welsavia.channelone.tv1player.player

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Timeline
import kotlinx.coroutines.CoroutineScope

internal class VideoPlayerStartTimerClosure1x1(private val player: VideoPlayer) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val windowStartTime = player.exoPlayer?.currentTimeline?.getWindow(player.currentWindowIndex, Timeline.Window())?.windowStartTimeMs?.takeIf { it != C.TIME_UNSET } ?: 0L
        val currentPosition = player.currentPosition
        val timestamp = windowStartTime + currentPosition

        player.sendCurrentTimestamp(timestamp)
    }
}
