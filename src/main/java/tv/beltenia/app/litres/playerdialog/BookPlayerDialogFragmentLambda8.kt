/*
 * Speed button handler that cycles the playback speed, applies it to the player and passes it to
 * updatePlaybackSpeed.
 */
package tv.beltenia.app.litres.playerdialog

import android.view.View
import androidx.media3.common.PlaybackParameters

class BookPlayerDialogFragmentLambda8(
    val speed: Float,
    val fragment: BookPlayerDialogFragment
): View.OnClickListener {

    override fun onClick(v: View?) {
        // Steps the speed up by 0.25 and wraps back to 1x after 2x
        val newSpeed = if (speed < 2f) {
            speed + 0.25f
        } else {
            1f
        }
        with(fragment) {
            audioPlayer.player?.let { player ->
                val param = player.playbackParameters ?: return@let
                audioPlayer.player?.playbackParameters = PlaybackParameters(newSpeed, param.pitch)
            }
            updatePlaybackSpeed(newSpeed)
        }
    }
}
