/*
 * Puts a channel into reordering mode. It marks the channel on the feed adapter, records its
 * starting position and redraws just that item with a reordering payload.
 */
package tv.beltenia.app.tv.channels.fragments

import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.tv.channels.itempresenters.ChannelItemPayload

class TvChannelsStartReorderAction(private val fragment: TvChannelsFragment, private val item: Any) : () -> Unit {

    override fun invoke() {
        val channelsFeedAdapter = fragment.channelsFeedAdapter
        val item = item as Channel
        channelsFeedAdapter.reorderingChannel = item
        // If the channel is in no row, it still becomes the reordering channel, but no starting
        // index is stored and nothing is redrawn.
        channelsFeedAdapter.indexOf(item)?.let { (row, index) ->
            channelsFeedAdapter.initialReorderingChannelIndex = index
            row.notifyItemRangeChanged(index, 1, ChannelItemPayload(true))
        }
    }
}
