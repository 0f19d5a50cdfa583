/*
 * Long-click handler for highlights that opens the same player as the plain click, built from id
 * and name only, so the view and source arguments have no effect on what opens.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment
import tv.beltenia.app.sport.models.Highlight

class SportBroadcastDetailsHighlightLongClick(
    private val fragment: SportBroadcastDetailsFragment
) : (View, Highlight, String?) -> Unit {

    override fun invoke(view: View, highlight: Highlight, source: String?) {
        fragment.getMainActivity()?.showPlayerFragment(
            HighlightsPlayerFragment.create(
                highlight.id,
                highlight.name
            )
        )
    }
}
