/*
 * Row holder that inflates the feed layout and sets up its inner list to scroll horizontally, with
 * fixed spacing between items and no nested scrolling.
 */
package tv.beltenia.app.base.items

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import tv.beltenia.app.R
import tv.beltenia.app.base.decorations.SpaceDecoration
import tv.beltenia.app.databinding.ViewFeedItemBinding

abstract class FeedVH(inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(R.layout.view_feed_item, parent, false)) {

    val binding = ViewFeedItemBinding.bind(itemView)

    /**
     * Feed model for this row, null until a subclass assigns it.
     */
    var cachedPM: FeedPM? = null

    val itemsLayoutManager = LinearLayoutManager(
        itemView.context,
        RecyclerView.HORIZONTAL,
        false
    )

    init {
        // The gap is converted from dp to pixels by screen density, e.g. 4 × 2.75 = 11.0 gives
        // 11px, and toInt drops any fraction.
        binding.itemsRecyclerView.apply {
            layoutManager = itemsLayoutManager
            // 4dp spacing between feed items
            addItemDecoration(SpaceDecoration((4 * itemView.context.resources.displayMetrics.density).toInt(), 0, false))
            // Keeps the inner list from joining nested scrolling with the list that holds this
            // row.
            isNestedScrollingEnabled = false
        }
    }
}
