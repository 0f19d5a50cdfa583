/*
 * Gives broadcast cards one span each and every other row item the full grid width.
 */
package tv.beltenia.app.sport.fragments

import androidx.recyclerview.widget.GridLayoutManager
import tv.beltenia.app.sport.adapters.EventsAdapter

class SportHomeRowFragmentSpanSizeLookup(
    private val fragment: SportHomeRowFragment,
    private val layoutManager: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // getOrNull gives an out-of-range position the full width too; with spanCount 3, any
        // non-broadcast item takes 3 spans.
        return if (fragment.broadcastsAdapter.differ.currentList.getOrNull(position) is EventsAdapter.BroadcastItem) {
            1
        } else {
            layoutManager.spanCount
        }
    }
}
