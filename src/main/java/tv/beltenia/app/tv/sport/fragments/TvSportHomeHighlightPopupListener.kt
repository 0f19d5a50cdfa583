/*
 * Long-click handler for a highlight card that builds the highlight actions popup on the clicked
 * view and stores it on the fragment.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvSportHomeHighlightPopupListener(
    private val fragment: TvSportHomeFragment,
    private val item: Any
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val anchor = view!!
        val highlightItem = item as TvSportHighlightItem
        fragment.tvActionsPopup = createTvSportHighlightActions(
            anchor,
            highlightItem,
            TvSportHomeFragmentOpenHighlightAction(fragment, highlightItem),
            { broadcastId, isPurchased -> fragment.openTvSportBroadcast(broadcastId, isPurchased, fragment.authManager) }
        )
        return true
    }
}
