/*
 * Puts the chosen channel into reordering mode on the feed adapter, records where it started and
 * rebinds only that item with a ChannelItemPayload instead of refreshing the whole row.
 */
package tv.beltenia.app.tv.channels.fragments

import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.channels.itempresenters.ChannelItemPayload

class ReorderAction(private val fragment: TvChannelsFragment, private val item: Any) : () -> Unit {
    override fun invoke() {
        fragment.channelsFeedAdapter.apply {
            reorderingChannel = item as Channel
            // If indexOf finds no position, reorderingChannel stays set but no start index is
            // recorded and nothing is redrawn.
            indexOf(item)?.let {
                val adapter = it.first
                val index = it.second
                initialReorderingChannelIndex = index
                val payload = ChannelItemPayload(true)
                adapter.notifyItemRangeChanged(index, 1, payload)
            }
        }
    }
}
