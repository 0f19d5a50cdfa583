/*
 * Builds the long-press popup for a channel tile: always one favorite toggle, plus channel info
 * when a telecast is airing now and reordering when the channel is in the favorite category. Each
 * action keeps the fragment and the original item and runs only when the popup invokes it.
 */
package tv.beltenia.app.tv.channels.fragments

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import tv.beltenia.app.R
import tv.beltenia.app.base.utils.TimeSynchronizer
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.favorites.models.FavoritesTypes
import tv.beltenia.app.tv.base.TvActionsPopup

class TvChannelLongClickListener(private val fragment: TvChannelsFragment, private val item: Any, private val holder: ItemBridgeAdapter.ViewHolder) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val actions = ArrayList<TvActionsPopup.Action>()
        fragment.presenter.apply {
            item as Channel
            // The cached favorite state wins; item.isFavorite is used only when the cache returns
            // null, so the offered toggle follows the cache rather than the channel object.
            val isFavoriteChannel = favoritesInteractor.isFavoriteFromCache(FavoritesTypes.CHANNEL, item.id) ?: item.isFavorite
            val action = if (isFavoriteChannel) {
                TvActionsPopup.Action(R.string.favorite_remove, null, RemoveFavoriteAction(fragment, this@TvChannelLongClickListener.item))
            } else {
                TvActionsPopup.Action(R.string.favorite_add, null, AddFavoriteAction(fragment, this@TvChannelLongClickListener.item))
            }
            actions.add(action)
            // Local epoch seconds shifted by TimeSynchronizer.diff, in the same unit as telecast
            // start and end times.
            val nowSec = (System.currentTimeMillis() / 1000).toInt() - TimeSynchronizer.diff
            val currentTelecast = item.todayTelecasts.firstOrNull {
                // The range is half-open: with startTime 1000 and endTime 1600, nowSec 1600 no
                // longer matches, so at a boundary the following telecast is chosen.
                nowSec in it.startTime until it.endTime
            }
            if (currentTelecast != null) {
                val showChannelInfoAction = ShowChannelInfoAction(fragment, currentTelecast, this@TvChannelLongClickListener.item)
                actions.add(TvActionsPopup.Action(R.string.channel_info, null, showChannelInfoAction))
            }
            if (item.isFavoriteCategory()) {
                val reorderAction = ReorderAction(fragment, this@TvChannelLongClickListener.item)
                actions.add(TvActionsPopup.Action(R.string.channels_reorder, null, reorderAction))
            }
        }
        // Keeping the popup on the fragment lets it be reached later; returning true consumes the
        // long press, so no ordinary click follows.
        fragment.tvActionsPopup = TvActionsPopup(holder.itemView, false, actions)
        return true
    }
}
