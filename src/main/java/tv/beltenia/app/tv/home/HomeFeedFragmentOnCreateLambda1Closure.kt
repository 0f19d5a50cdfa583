/*
 * Shows a one-action long-press popup for a telecast card on the home feed; choosing the action
 * opens that telecast's details screen in the activity.
 */
package tv.beltenia.app.tv.home

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import tv.beltenia.app.R
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment

class HomeFeedFragmentOnCreateLambda1Closure(
    private val holder: ItemBridgeAdapter.ViewHolder,
    private val item: Any,
    private val fragment: HomeFeedFragment
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        val items = mutableListOf<TvActionsPopup.Action>()
        items.add(
            TvActionsPopup.Action(R.string.channel_info) {
                fragment.activity?.replaceFragment(
                    TvTelecastDetailsFragment.create((item as DvrTelecast).startTimestamp, item.id, item.channelId, true)
                )
            }
        )

        TvActionsPopup(holder.itemView, true, items)
        return true
    }
}
