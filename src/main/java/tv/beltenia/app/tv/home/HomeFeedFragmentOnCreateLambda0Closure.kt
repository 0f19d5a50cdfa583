/*
 * Builds the long-press menu for a continue-watching card on the home feed. A long press logs that
 * the menu opened, then shows a popup anchored at the card with four actions: open the serial's
 * details, remove the item, mark it or its episode watched, and clear the whole list. The three
 * list-changing actions go through the fragment's HomeFeedPresenter, and every action except
 * clear-all logs its own analytics event.
 */
package tv.beltenia.app.tv.home

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import tv.beltenia.app.R
import tv.beltenia.app.home.ContinueWatchingRow
import tv.beltenia.app.tv.base.TvActionsPopup
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.serials.fragments.SerialDetailsFragment

class HomeFeedFragmentOnCreateLambda0Closure(
    private val holder: ItemBridgeAdapter.ViewHolder,
    private val item: Any,
    private val fragment: HomeFeedFragment
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // The card's item is cast to ContinueWatchingRow.Content here, and this local val is what
        // the action blocks below capture and read.
        val item = this.item as ContinueWatchingRow.Content
        fragment.continueWatchingAnalytics.continueWatchingShowContextMenu(item.name, item.type, false)
        val items = mutableListOf<TvActionsPopup.Action>()
        items.add(
            TvActionsPopup.Action(R.string.details) {
                fragment.activity?.replaceFragment(
                    SerialDetailsFragment.create(item.id)
                )
                fragment.continueWatchingAnalytics.continueWatchingDetails(item.name, item.type)
            }
        )
        items.add(
            TvActionsPopup.Action(R.string.continue_watch_remove) {
                val presenter = fragment.presenter as HomeFeedPresenter
                presenter.continueWatchRemove(item.id)
                fragment.continueWatchingAnalytics.continueWatchingRemove(item.name, true)
            }
        )
        items.add(
            TvActionsPopup.Action(if (item.isSerial()) R.string.continue_watch_mark_episode else R.string.continue_watch_mark) {
                val presenter = fragment.presenter as HomeFeedPresenter
                presenter.continueWatchMarkWatched(item.episodeId)
                fragment.continueWatchingAnalytics.continueWatchingWatched(item.name, item.type)
            }
        )
        items.add(
            TvActionsPopup.Action(R.string.continue_watch_remove_all) {
                val presenter = fragment.presenter as HomeFeedPresenter
                presenter.continueWatchRemoveAll()
            }
        )

        TvActionsPopup(holder.itemView, true, items)
        // Returning true marks the long press as handled.
        return true
    }
}
