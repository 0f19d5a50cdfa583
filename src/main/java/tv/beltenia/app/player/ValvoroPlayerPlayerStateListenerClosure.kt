/*
 * Reacts to player state changes: while playback is not wanted, a starting or prepared player is
 * paused again, then the listener hears the playing flag.
 */
package tv.beltenia.app.player

import ru.welsavia.channelone.tv1player.player.listeners.OnStateChangedListener
import ru.welsavia.channelone.tv1player.ui.VideoPlayer

class ValvoroPlayerPlayerStateListenerClosure(private val player: ValvoroPlayer) : OnStateChangedListener {
    override fun onStateChanged(state: VideoPlayer.State, contentType: VideoPlayer.ContentType) {
        if (player.isReleased) return
        // Once released, the player is neither paused nor reported.
        if (!player.playWhenReady && (
            state == VideoPlayer.State.STARTED || state == VideoPlayer.State.PREPARING || state == VideoPlayer.State.PREPARED
            )
        ) {
            player.valvoroPlayer?.pause()
        }
        player.playbackStateListener?.invoke(player.isPlaying)
    }
}
