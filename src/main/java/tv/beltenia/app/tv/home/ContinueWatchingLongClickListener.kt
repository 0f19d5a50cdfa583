/*
 * A long press on a continue-watching card first logs the context-menu opening to analytics. It
 * then shows the serial actions popup anchored on the card with two actions: one marks the item
 * watched through the presenter and logs that, and the other asks the presenter to remove all
 * entries.
 */
package tv.beltenia.app.tv.home

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import tv.beltenia.app.R
import tv.beltenia.app.base.views.ActionsPopup
import tv.beltenia.app.home.ContinueWatchingRow
import tv.beltenia.app.serials.views.showSerialActions

class ContinueWatchingLongClickListener(
    private val holder: ItemBridgeAdapter.ViewHolder,
    private val item: Any,
    private val fragment: HomeFeedFragment,
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        // The cast throws if the item is not continue-watching content; after it, item is
        // smart-cast for the rest of the method.
        item as ContinueWatchingRow.Content
        fragment.continueWatchingAnalytics.continueWatchingShowContextMenu(
            item.name,
            item.type,
            false,
        )

        holder.itemView.showSerialActions(
            item.id,
            item.name,
            true,
            listOf(
                ActionsPopup.Action(
                    titleRes = if (item.isSerial()) R.string.continue_watch_mark_episode else R.string.continue_watch_mark,
                    onClick = {
                        (fragment.presenter as HomeFeedPresenter).continueWatchMarkWatched(item.episodeId)
                        fragment.continueWatchingAnalytics.continueWatchingWatched(item.name, item.type)
                    }
                ),
                ActionsPopup.Action(
                    R.string.continue_watch_remove_all,
                    onClick = RemoveAllContinueWatchingAction(fragment)
                )
            ),
            false,
        )

        return true
    }
}
