/*
 * Handles a click on a highlight by opening the highlights player in the main activity.
 */
package tv.beltenia.app.sport.fragments

import android.view.View

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.player.fragments.HighlightsPlayerFragment
import tv.beltenia.app.sport.models.Highlight

class SportBroadcastDetailsFragmentExternalSyntheticLambda17(
    private val fragment: SportBroadcastDetailsFragment
) : Function3<View, Highlight, String, Unit> {
    override fun invoke(view: View, highlight: Highlight, extra: String) {
        val mainActivity = fragment.getMainActivity()
        if (mainActivity != null) {
            // The playlist comes from the details adapter at click time, so it reflects whatever
            // highlights the adapter holds then. The clicked view and the extra string are unused.
            val highlightPlaylist = fragment.detailsAdapter.getHighlightPlaylist()
            mainActivity.showPlayerFragment(
                HighlightsPlayerFragment.create(highlight.id, highlight.name, highlightPlaylist)
            )
        }
    }
}
