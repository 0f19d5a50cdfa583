package tv.beltenia.app.sport.fragments

import androidx.recyclerview.widget.GridLayoutManager
import tv.beltenia.app.sport.adapters.EventsAdapter

// Broadcast items take one column, every other item spans the full row
class BroadcastsFragmentSpanSizeLookup(val fragment: BroadcastsFragment) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Positions past the end also get the full row width, because getOrNull returns null
        // there.
        if (fragment.adapter.currentList.getOrNull(position) !is EventsAdapter.BroadcastItem) {
            return fragment.columnSpanCount
        }
        return 1
    }
}
