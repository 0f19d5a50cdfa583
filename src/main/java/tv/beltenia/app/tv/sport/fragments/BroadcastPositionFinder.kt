/*
 * Maps a row index of the fragment's rows adapter to the (row, item) position of the broadcast
 * with the given id, or null when that row is not a ListRow or lacks it.
 */
package tv.beltenia.app.tv.sport.fragments

import androidx.leanback.widget.ListRow
import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

internal class BroadcastPositionFinder(
    private val fragment: TvSportHomeRowFragment,
    private val broadcastId: String
) : Function1<Int, Pair<Int, Int>?> {
    override fun invoke(rowIndex: Int): Pair<Int, Int>? {
        val row = fragment.rowsAdapter.get(rowIndex) as? ListRow ?: return null
        val adapter = row.adapter
        // Items are scanned in order, so the first match wins if an id repeats.
        val broadcastIndex = (0 until adapter.size()).firstOrNull {
            (adapter.get(it) as? TvSportBroadcastItem)?.broadcast?.id == broadcastId
        }
        return if (broadcastIndex != null) rowIndex to broadcastIndex else null
    }
}
