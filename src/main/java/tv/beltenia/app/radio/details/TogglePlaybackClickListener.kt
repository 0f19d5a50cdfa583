/*
 * Toggles playback on the fragment's audio player whenever the view is clicked.
 */
package tv.beltenia.app.radio.details

import android.view.View

internal class TogglePlaybackClickListener(private val fragment: RadioPlayerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.audioPlayer.togglePlayback()
}
