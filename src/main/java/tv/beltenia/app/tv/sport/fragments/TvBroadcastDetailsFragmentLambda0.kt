/*
 * Searches one row of the fragment's rows adapter for the first item whose broadcast or highlight
 * id matches the given ids, and returns the row and item indexes as a pair, or null when nothing
 * matches.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.ListRow
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem
import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvBroadcastDetailsFragmentLambda0(
    private val fragment: TvBroadcastDetailsFragment,
    private val broadcastId: String?,
    private val highlightId: String?
) : (Int) -> Pair<Int, Int>? {
    override fun invoke(rowIndex: Int): Pair<Int, Int>? {
        // A row that is not a ListRow gives null at once, with no items scanned.
        val row = fragment.rowsAdapter[rowIndex] as? ListRow ?: return null
        val rowAdapter = row.adapter
        for (index in 0 until rowAdapter.size()) {
            val item = rowAdapter[index]
            // Broadcast items are compared only with broadcastId and highlight items only with
            // highlightId; for example, items [highlight h2, broadcast b7] with broadcastId b7
            // return rowIndex to 1.
            val matches = when (item) {
                is TvSportBroadcastItem -> item.broadcast.id == broadcastId
                is TvSportHighlightItem -> item.highlight.id == highlightId
                else -> false
            }
            if (matches) {
                return rowIndex to index
            }
        }
        return null
    }
}
