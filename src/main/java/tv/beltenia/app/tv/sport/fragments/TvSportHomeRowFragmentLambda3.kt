/*
 * Maps a row index to the pair (rowIndex, card index) of the first card in that ListRow whose
 * broadcast id equals broadcastId. Returns null when the row is not a ListRow or holds no matching
 * card.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.ListRow

import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

internal class TvSportHomeRowFragmentLambda3(
    private val fragment: TvSportHomeRowFragment,
    private val broadcastId: String,
) : (Int) -> Pair<Int, Int>? {
    override fun invoke(rowIndex: Int): Pair<Int, Int>? {
        val listRow = fragment.rowsAdapter.get(rowIndex) as? ListRow ?: return null
        for (index in 0 until listRow.adapter.size()) {
            if ((listRow.adapter.get(index) as? TvSportBroadcastItem)?.broadcast?.id == broadcastId) {
                return rowIndex to index
            }
        }

        return null
    }
}
