/*
 * Focuses an item view once Leanback supplies its holder, unless the fragment has since closed,
 * lost its view, changed section or swapped the items adapter.
 */
package tv.beltenia.app.tv.player.fragments

import androidx.leanback.widget.ViewHolderTask
import androidx.recyclerview.widget.RecyclerView

class PlayerLibraryItemFocusTask(
    private val fragment: PlayerLibraryFragment,
    private val index: Int,
    private val adapter: RecyclerView.Adapter<*>,
) : ViewHolderTask {
    override fun run(holder: RecyclerView.ViewHolder?) {
        if (
            fragment.isClosing ||
            fragment.view == null ||
            fragment.displayedSection != index ||
            fragment.itemsView.adapter !== adapter ||
            holder == null
        ) {
            return
        }
        holder.itemView.requestFocus()
    }
}
