/*
 * Sets grid span sizes for the broadcasts list. A broadcast item takes one column, while any other
 * item, or a position past the end of the current list, spans the full row.
 */
package tv.beltenia.app.sport.fragments

import androidx.recyclerview.widget.GridLayoutManager
import tv.beltenia.app.sport.adapters.EventsAdapter

class SportHomeRowFragmentCreateBroadcastSpanSizeLookup1(
    private final val fragment: SportHomeRowFragment,
    private final val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return if (fragment.broadcastsAdapter.differ.currentList.getOrNull(position) !is EventsAdapter.BroadcastItem) layoutManager.getSpanCount() else 1
    }
}
