/*
 * A long press on a highlight row builds an action popup and stores it on the fragment. Watching
 * the highlight is always offered, and watching the full broadcast is offered only when the
 * highlight carries a broadcast id.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View
import tv.beltenia.app.R
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvBroadcastDetailsFragmentOnCreateRowPresenterSelectorLambda1Closure1x3(
    private val fragment: TvBroadcastDetailsFragment,
    private val item: Any
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        // The row must hold a TvSportHighlightItem, or this cast throws ClassCastException.
        val highlightItem = item as TvSportHighlightItem
        val popupActions = mutableListOf(
            TvActionsPopup.Action(
                R.string.watch_highlight, null, TvBroadcastDetailsFragmentLambda9(fragment, highlightItem)
            )
        )
        // When broadcastId is null, the popup has only the highlight action.
        highlightItem.broadcastId?.let {
            popupActions.add(
                TvActionsPopup.Action(
                    R.string.watch_broadcast, null, TvBroadcastDetailsFragmentLambda10(fragment, it, highlightItem)
                )
            )
        }
        // The new popup replaces whatever popup the fragment was holding before.
        fragment.tvActionsPopup = TvActionsPopup(view, true, popupActions)
        return true
    }

}
