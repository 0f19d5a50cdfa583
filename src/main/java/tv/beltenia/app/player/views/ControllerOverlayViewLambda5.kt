/*
 * Listener-set event that passes the captured playback info's isPlaying flag to each listener
 * through onIsPlayingChanged; both casts throw if the types differ.
 */
package tv.beltenia.app.player.views

import com.google.android.exoplayer2.PlaybackInfo
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet

class ControllerOverlayViewLambda5(
    public val playbackInfo: Any
) : ListenerSet.Event<Any> {
    override fun invoke(listener: Any) {
        (listener as Player.Listener).onIsPlayingChanged((playbackInfo as PlaybackInfo).isPlaying)
    }
}
