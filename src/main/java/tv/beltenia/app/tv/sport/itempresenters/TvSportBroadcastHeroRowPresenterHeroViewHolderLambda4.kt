/*
 * A click listener that picks its branch by classId. With 0 it calls the hero-item function in
 * target with argument. With any other id it opens the actions of a continue-watching item. Each
 * branch casts target and argument, so a mismatched pair throws ClassCastException.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.view.View
import tv.beltenia.app.home.ContinueWatchingRow
import tv.beltenia.app.home.HomeFeedAdapter
import tv.beltenia.app.tv.sport.models.TvSportBroadcastHeroItem

// Shared click listener: id 0 passes the hero item to its listener,
// any other id opens the actions of a continue-watching item.
class TvSportBroadcastHeroRowPresenterHeroViewHolderLambda4(
    val target: Any,
    val classId: Int,
    val argument: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (classId) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (TvSportBroadcastHeroItem) -> Unit).invoke(argument as TvSportBroadcastHeroItem)
            }
            else -> {
                val holder =
                    target as HomeFeedAdapter.ContinueWatchingViewHolder.ContinueWatchingAdapter.ContinueWatchingItemViewHolder
                val content = argument as ContinueWatchingRow.Content
                // The clicked view's background drawable is hidden before the actions callback
                // runs. The callback receives the holder's itemView rather than v.
                v.background.setVisible(false, true)
                holder.onItemActionsClickListener.invoke(holder.itemView, content, true)
            }
        }
    }
}
