/*
 * For classId 0 it jumps the overlay to live, but only if a player exists and playback is not
 * already live. Any other value toggles the book's audio playback.
 */
package tv.beltenia.app.player.views

import android.view.View
import tv.beltenia.app.analytics.YandexMetrica
import tv.beltenia.app.litres.playerdialog.BookPlayerDialogFragment

class ControllerOverlayViewLambda3(
    public val classId: Int,
    public val captured: Any
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (classId) {
            0 -> {
                val overlay = captured as ControllerOverlayView
                if (overlay.player != null && !overlay.isLive) {
                    overlay.callback?.seekToLive()
                }
            }
            else -> {
                val audioPlayer = (captured as BookPlayerDialogFragment).audioPlayer
                val source = YandexMetrica.RadioPlaybackSource.PLAYER
                // A comparison of != true also catches a null player, so having no player leads to
                // resuming with the PLAYER source rather than pausing.
                if (audioPlayer.player?.playWhenReady != true) {
                    audioPlayer.resumeInternal(source, true)
                } else {
                    audioPlayer.pause()
                }
            }
        }
    }
}
