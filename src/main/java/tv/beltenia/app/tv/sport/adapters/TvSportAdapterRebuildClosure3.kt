/*
 * Decides for a Leanback diff how the rows of TvSportAdapter's list correspond across rebuilds.
 * Rows of different kinds never match. Broadcast rows match by eventId, highlight rows by rowId
 * and empty rows by textRes, while any two mode, date action, date or loading rows match.
 * areContentsTheSame then decides whether a matched row needs rebinding, mostly by comparing key
 * values.
 */
package tv.beltenia.app.tv.sport.adapters

import androidx.leanback.widget.DiffCallback
import tv.beltenia.app.tv.sport.adapters.TvSportAdapter.BroadcastListRow
import tv.beltenia.app.tv.sport.adapters.TvSportAdapter.DateActionListRow
import tv.beltenia.app.tv.sport.adapters.TvSportAdapter.DateListRow
import tv.beltenia.app.tv.sport.adapters.TvSportAdapter.EmptyListRow
import tv.beltenia.app.tv.sport.adapters.TvSportAdapter.HighlightListRow
import tv.beltenia.app.tv.sport.adapters.TvSportAdapter.LoadingListRow
import tv.beltenia.app.tv.sport.adapters.TvSportAdapter.ModeListRow

class TvSportAdapterRebuildClosure3 : DiffCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Any two rows of these kinds match, so the row keeps its position across rebuilds and
        // only the content check decides whether it is rebound.
        if (oldItem is ModeListRow && newItem is ModeListRow) return true
        if (oldItem is DateActionListRow && newItem is DateActionListRow) return true
        if (oldItem is DateListRow && newItem is DateListRow) return true
        if (oldItem is BroadcastListRow && newItem is BroadcastListRow) return oldItem.eventId == newItem.eventId
        if (oldItem is HighlightListRow && newItem is HighlightListRow) return oldItem.rowId == newItem.rowId
        if (oldItem is LoadingListRow && newItem is LoadingListRow) return true
        // Returns false for any pair of different kinds, for example an old LoadingListRow against
        // a new BroadcastListRow, so the old row is removed and the new one is inserted.
        return oldItem is EmptyListRow && newItem is EmptyListRow && oldItem.textRes == newItem.textRes
    }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is ModeListRow && newItem is ModeListRow) return oldItem.key == newItem.key
        if (oldItem is DateActionListRow && newItem is DateActionListRow) return oldItem.key == newItem.key
        // Date rows and loading rows always report equal contents, so a diff never rebinds them.
        if (oldItem is DateListRow && newItem is DateListRow) return true
        if (oldItem is BroadcastListRow && newItem is BroadcastListRow) return oldItem.key == newItem.key
        if (oldItem is HighlightListRow && newItem is HighlightListRow) return oldItem.key == newItem.key
        if (oldItem is LoadingListRow && newItem is LoadingListRow) return true
        // Empty rows use textRes for both checks, so a changed message counts as a different row
        // rather than a content change.
        return oldItem is EmptyListRow && newItem is EmptyListRow && oldItem.textRes == newItem.textRes
    }
}
