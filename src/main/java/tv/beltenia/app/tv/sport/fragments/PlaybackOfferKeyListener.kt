/*
 * Key listener for the playback offer that passes every key event to the fragment's back handling,
 * whose result tells whether the key is consumed.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.KeyEvent
import android.view.View

internal class PlaybackOfferKeyListener(
    private val fragment: TvHighlightPlayerFragment
) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        return fragment.handlePlaybackOfferBack(event)
    }
}
