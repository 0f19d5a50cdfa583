/*
 * Reports a clicked row item to the fragment's listener, then closes the library without animation
 * unless the listener returns false.
 */
package tv.beltenia.app.tv.player.fragments

import android.view.View
import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow

class RowItemClickListener(
    private val holder: ItemBridgeAdapter.ViewHolder,
    private val fragment: PlayerLibraryFragment,
    private val row: ListRow,
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Ignore clicks on unbound holders or while closing.
        if (holder.bindingAdapterPosition < 0 || fragment.isClosing) return
        // With no listener the call yields null, which is not false, so the library still closes.
        if (
            fragment.listener?.onLibraryItemClicked(
                holder.viewHolder,
                holder.item,
                row,
            ) == false
        ) {
            return
        }
        fragment.dismissInternal(animate = false, restorePlayback = false)
    }
}
