/*
 * Long-press handler for a DVR feed item: builds a popup anchored at the pressed item view whose
 * single channel-info action opens that item's details.
 */
package tv.beltenia.app.tv.dvr.fragments

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import tv.beltenia.app.R
import tv.beltenia.app.tv.base.TvActionsPopup

class DvrFeedFragmentOnCreateBaseRowPresenterLambda0Closure(
    private val fragment: DvrFeedFragment,
    private val holder: ItemBridgeAdapter.ViewHolder,
    private val item: Any
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val actions = mutableListOf(
            TvActionsPopup.Action(R.string.channel_info, null, DvrFeedChannelInfoAction(fragment, item))
        )
        TvActionsPopup(holder.itemView, true, actions)
        // Returning true consumes the long press.
        return true
    }
}
