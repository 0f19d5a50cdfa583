/*
 * A long press on a home feed card shows a popup with a single channel-info action, which opens
 * that item's telecast details through ChannelInfoAction.
 */
package tv.beltenia.app.tv.home

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import tv.beltenia.app.R
import tv.beltenia.app.tv.base.TvActionsPopup

class ChannelInfoLongClickListener(
    private val holder: ItemBridgeAdapter.ViewHolder,
    private val item: Any,
    private val fragment: HomeFeedFragment,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val actions = mutableListOf<TvActionsPopup.Action>().apply {
            add(
                TvActionsPopup.Action(
                    R.string.channel_info,
                    null,
                    ChannelInfoAction(fragment, item),
                )
            )
        }

        TvActionsPopup(
            holder.itemView,
            true,
            actions,
        )

        // Returning true consumes the long press, so a regular click does not follow it.
        return true
    }
}
