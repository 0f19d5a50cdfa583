/*
 * Turns a long press on a broadcast card into an actions popup, stored in the fragment's
 * tvActionsPopup, that offers to open the broadcast or its details.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvSportHomeFragmentBroadcastLongClickListener(private val fragment: TvSportHomeFragment,
                                                    private val data: Any) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        // Throws ClassCastException if data is not a TvSportBroadcastItem.
        val item = (data as TvSportBroadcastItem)
        fragment.tvActionsPopup = createTvSportBroadcastActions(
            v, item, { fragment.openTvSportBroadcast(item, fragment.authManager) },
            TvSportHomeFragmentOpenBroadcastDetailsAction(fragment, item)
        )
        // Returning true consumes the long press.
        return true
    }
}
