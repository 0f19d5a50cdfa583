/*
 * Long-click handler for a broadcast card that builds the broadcast actions popup anchored on the
 * clicked view and stores it on the fragment.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvSportHomeBroadcastPopupListener(
    private val fragment: TvSportHomeFragment,
    private val item: Any
) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val anchor = view!!
        // The cast throws if the bound item is anything other than a TvSportBroadcastItem.
        val broadcastItem = item as TvSportBroadcastItem
        fragment.tvActionsPopup = createTvSportBroadcastActions(
            anchor,
            broadcastItem,
            { fragment.openTvSportBroadcast(broadcastItem, fragment.authManager) },
            TvSportHomeBroadcastDetailsAction(fragment, broadcastItem)
        )
        // Returning true consumes the long click.
        return true
    }
}
