package tv.beltenia.app.tv.channels.adapters

import android.content.Context
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.ListRow
import androidx.leanback.widget.Presenter
import tv.beltenia.app.banners.Banner
import tv.beltenia.app.base.PreferencesContract
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.banners.BannerListRow
import tv.beltenia.app.tv.channels.itempresenters.ChannelItemPayload
import tv.beltenia.app.tv.channels.itempresenters.ChannelItemPresenter
import tv.beltenia.app.tv.channels.models.ChannelsRow

/**
 * The TV channels feed: the banners row, then one row of channels per category. A channel of the
 * favorites row can be moved inside its row; the new place is reported when reordering stops.
 */
class ChannelsFeedAdapter(
    rowPresenter: Presenter,
    private val context: Context,
    private val preferences: PreferencesContract,
    private val isSatelliteUser: Boolean,
    private val onSwapFavoriteChannel: (Channel, Int) -> Unit
) : ArrayObjectAdapter(rowPresenter) {

    /** The channel being moved, or null outside reordering. */
    var reorderingChannel: Channel? = null

    /** Where the moved channel stood when reordering started. */
    var initialReorderingChannelIndex: Int = -1

    private val channelPresenter = ChannelItemPresenter(context, isSatelliteUser, preferences)

    fun setItems(banners: List<Banner>?, channelRows: List<ChannelsRow>) {
        val rows = ArrayList<Any>()
        if (!banners.isNullOrEmpty()) {
            rows.add(BannerListRow(context, banners))
        }
        channelRows.forEach { row ->
            if (row.channels.isEmpty()) return@forEach
            val channelsAdapter = ArrayObjectAdapter(channelPresenter)
            channelsAdapter.addAll(0, row.channels)
            rows.add(ListRow(HeaderItem(row.category.name), channelsAdapter))
        }
        setItems(rows, rowsDiffCallback)
    }

    /**
     * The row adapter holding this very channel instance and its index there, or null.
     */
    fun indexOf(channel: Channel): Pair<ArrayObjectAdapter, Int>? {
        for (i in 0 until size()) {
            val row = get(i) as? ListRow ?: continue
            if (row is BannerListRow) continue
            val rowAdapter = row.adapter as? ArrayObjectAdapter ?: continue
            for (index in 0 until rowAdapter.size()) {
                if (rowAdapter.get(index) === channel) return rowAdapter to index
            }
        }
        return null
    }

    /**
     * Ends reordering; a channel that left its first place is reported with its new index.
     */
    fun stopReordering() {
        val channel = reorderingChannel ?: return
        reorderingChannel = null
        val (rowAdapter, index) = indexOf(channel) ?: return
        rowAdapter.notifyItemRangeChanged(index, 1, ChannelItemPayload(false))
        if (index != initialReorderingChannelIndex) {
            onSwapFavoriteChannel(channel, index)
        }
    }

    private companion object {
        val rowsDiffCallback = object : DiffCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when {
                oldItem is BannerListRow && newItem is BannerListRow -> true
                oldItem is BannerListRow || newItem is BannerListRow -> false
                oldItem is ListRow && newItem is ListRow -> oldItem.headerItem?.name == newItem.headerItem?.name
                else -> false
            }

            override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = false
        }
    }
}
