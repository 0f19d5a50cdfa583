/*
 * Receives each playing channel id, stores it on the fragment and moves the adapter's isPlaying
 * flag to the matching row, redrawing only the rows that changed.
 */
package tv.beltenia.app.channels.fragments

import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.FlowCollector

class ChannelsPlayingIdCollector<T>(
    private val fragment: ChannelsFragment,
) : FlowCollector<String> {
    override suspend fun emit(playingChannelId: String) {
        fragment.playingChannelId = playingChannelId

        fragment.adapter.apply {
            // When no item matches, indexOfFirst gives -1, which equals RecyclerView.NO_POSITION.
            val currentPlayingIndex = items.indexOfFirst { it.isPlaying }
            val newPlayingIndex = items.indexOfFirst { it.channel.id == playingChannelId }

            // For example, when playing moves from row 2 to row 5, row 5 is set and row 2 is
            // cleared; the same row arriving twice redraws nothing.
            if (newPlayingIndex != currentPlayingIndex) {
                // Set new playing
                if (newPlayingIndex != RecyclerView.NO_POSITION) {
                    items[newPlayingIndex].isPlaying = true
                    notifyItemChanged(newPlayingIndex)
                }
                // Reset previous playing
                if (currentPlayingIndex != RecyclerView.NO_POSITION) {
                    items[currentPlayingIndex].isPlaying = false
                    notifyItemChanged(currentPlayingIndex)
                }
            }
        }
    }
}
