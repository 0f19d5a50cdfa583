/*
 * Handles a long press on a DVR feed item by showing a popup anchored to the item's view. The
 * popup offers one action, which opens the telecast details for that item.
 */
package tv.beltenia.app.tv.dvr.fragments

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import tv.beltenia.app.R
import tv.beltenia.app.tv.base.TvActionsPopup

class DvrFeedLongClickListener(
    private val fragment: DvrFeedFragment,
    private val holder: ItemBridgeAdapter.ViewHolder,
    private val item: Any
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        val actions = ArrayList<TvActionsPopup.Action>().apply {
            add(TvActionsPopup.Action(
                R.string.channel_info,
                null,
                DvrTelecastDetailsAction(fragment, item)
            ))
        }
        TvActionsPopup(holder.itemView, true, actions)
        // Returning true marks the long press as consumed.
        return true
    }

}
