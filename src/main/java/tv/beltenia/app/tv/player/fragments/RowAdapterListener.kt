/*
 * Attaches a click listener to each bound item view, carrying the row so a click can report which
 * row its item belongs to.
 */
package tv.beltenia.app.tv.player.fragments

import androidx.leanback.widget.ItemBridgeAdapter
import androidx.leanback.widget.ListRow

class RowAdapterListener(
    private val fragment: PlayerLibraryFragment,
    private val row: ListRow,
) : ItemBridgeAdapter.AdapterListener() {
    override fun onBind(holder: ItemBridgeAdapter.ViewHolder) {
        holder.viewHolder.view.setOnClickListener(RowItemClickListener(holder, fragment, row))
    }
}
