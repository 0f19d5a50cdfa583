/*
 * Binds long-press actions to channel items in library feed rows. For authorized users, a long
 * press finds the telecast now on air and opens a popup with a channel-info action leading to that
 * telecast's details.
 */
package tv.beltenia.app.tv.serials.fragments

import androidx.leanback.widget.ItemBridgeAdapter
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.base.itempresenters.BaseRowPresenter
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment

class LibraryFeedRowPresenter(private val fragment: LibraryFeedFragment) :
    BaseRowPresenter(4) {

    override fun onItemBind(viewHolder: ItemBridgeAdapter.ViewHolder) {
        val item = viewHolder.item

        if (item is Channel) {
            // Views are recycled, so any listener from an earlier bind is cleared first. Without
            // this, a view reused after logout or for another item would keep a stale popup.
            viewHolder.itemView.setOnLongClickListener(null)

            if (fragment.authManager.isAuthorized()) {
                viewHolder.itemView.setOnLongClickListener { v ->
                    val actions = ArrayList<TvActionsPopup.Action>()
                    // Server-synchronized current time in seconds
                    val time = (System.currentTimeMillis() / 1000).toInt() -
                        TimeSynchronizer.diff
                    // The interval is half-open. With startTime 1000 and endTime 2000, a time of
                    // 1999 matches but 2000 does not. If nothing is on air, false leaves the long
                    // press unconsumed.
                    val currentTelecast = item.todayTelecasts.firstOrNull {
                        time >= it.startTime && time < it.endTime
                    } ?: return@setOnLongClickListener false

                    actions.add(
                        TvActionsPopup.Action(R.string.channel_info, null) {
                            val activity = fragment.activity ?: return@Action
                            val telecastId = currentTelecast.id
                            activity.replaceFragment(
                                TvTelecastDetailsFragment.create(
                                    -1, telecastId, item.id, currentTelecast.hasDvr
                                )
                            )
                        }
                    )

                    // Returning true marks the long press as handled once the popup is shown.
                    TvActionsPopup(v, false, actions)
                    true
                }
            }
        }
    }
}
