/*
 * While playback is not requested, keeps the TV player paused through its start-up states. On each
 * state change it forwards the current playing flag, until the wrapper is released.
 */
package tv.beltenia.app.player

import ru.welsavia.channelone.tv1player.player.listeners.OnStateChangedListener
import ru.welsavia.channelone.tv1player.ui.VideoPlayer

class ValvoroPlayerStateListener(private val player: ValvoroPlayer) : OnStateChangedListener {
    override fun onStateChanged(
            valvoroTVState: ru.welsavia.channelone.tv1player.ui.VideoPlayer.State,
            contentType: ru.welsavia.channelone.tv1player.ui.VideoPlayer.ContentType
    ) {
        if (player.isReleased) return

        if (!player.playWhenReady) {
            // пока воспроизведение не запрошено, плеер держим на паузе
            when (valvoroTVState) {
                // Only these three states force a pause; every other state passes through
                // unchanged.
                ru.welsavia.channelone.tv1player.ui.VideoPlayer.State.STARTED,
                ru.welsavia.channelone.tv1player.ui.VideoPlayer.State.PREPARING,
                ru.welsavia.channelone.tv1player.ui.VideoPlayer.State.PREPARED -> player.valvoroPlayer?.pause()
                else -> {}
            }
        }

        // Runs for every state, including ones just paused above, so listeners see isPlaying as it
        // stands after the pause call.
        player.playbackStateListener?.invoke(player.isPlaying)
    }
}
