/*
 * Collects the playing channel id, stores it on the fragment, and moves the isPlaying flag in the
 * adapter's items to the item with that id, redrawing only the rows that changed.
 */
package tv.beltenia.app.channels.fragments

import kotlinx.coroutines.flow.FlowCollector

class ChannelsFragmentOnViewCreatedClosure8x1(val fragment: ChannelsFragment) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        val channelsFragment = fragment
        channelsFragment.playingChannelId = value
        val adapter = channelsFragment.adapter
        val items = adapter.items
        val previousIndex = items.indexOfFirst { it.isPlaying }
        // A value of -1 on either side means no match. For example, with previous index 2 and new
        // index -1, row 2 is cleared and no row is marked.
        val newIndex = items.indexOfFirst { it.channel.id == value }
        // Move the "playing" mark from the previous item to the new one
        if (newIndex != previousIndex) {
            if (newIndex != -1) {
                items[newIndex].isPlaying = true
                adapter.notifyItemChanged(newIndex)
            }
            if (previousIndex != -1) {
                items[previousIndex].isPlaying = false
                adapter.notifyItemChanged(previousIndex)
            }
        }
    }
}
