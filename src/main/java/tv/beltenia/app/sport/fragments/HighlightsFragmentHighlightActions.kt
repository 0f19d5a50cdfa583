/*
 * Builds the two-entry actions popup for a highlight, anchored to the given parent view, and
 * stores it on the fragment. The first entry opens the highlight player. The second entry goes to
 * the broadcast, and the restreaming flag decides which screen it opens.
 */
package tv.beltenia.app.sport.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.sport.models.Highlight

class HighlightsFragmentHighlightActions(
    private val fragment: HighlightsFragment
) : (View, Highlight, String, Boolean?) -> Unit {
    override fun invoke(parent: View, highlight: Highlight, broadcastId: String, isRestreamingEnabled: Boolean?) {
        // Assigning the field overwrites any popup the fragment referenced before, so the fragment
        // only keeps the latest one.
        fragment.actionsPopup = ActionsPopup(
            parent,
            listOf(
                ActionsPopup.Action(
                    titleRes = R.string.watch_highlight,
                    onClick = OpenHighlightAction(fragment, highlight)
                ),
                ActionsPopup.Action(
                    titleRes = R.string.watch_broadcast,
                    onClick = WatchBroadcastAction(fragment, broadcastId, isRestreamingEnabled)
                )
            )
        )

    }
}
