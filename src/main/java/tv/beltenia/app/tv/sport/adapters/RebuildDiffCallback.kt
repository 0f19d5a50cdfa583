/*
 * Compares the adapter's row objects when the Leanback list is rebuilt, deciding per row type
 * whether two rows are the same slot and whether their content changed. Both checks need old and
 * new rows to be the same row class; rows of different classes never match. Mode, date action,
 * date and loading rows match on type alone, while broadcast, highlight and empty rows also
 * compare an identifier. Content checks compare each row's key, except date and loading rows,
 * which always match, and empty rows, which compare their text resource.
 */
package tv.beltenia.app.tv.sport.adapters

import androidx.leanback.widget.DiffCallback

private class RebuildDiffCallback : DiffCallback<Any>() {
    /**
     * For example, any two mode rows count as the same item, whatever they hold, but broadcast
     * rows with eventId 5 and 7 do not.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is TvSportAdapter.ModeListRow && newItem is TvSportAdapter.ModeListRow -> {
                true
            }

            oldItem is TvSportAdapter.DateActionListRow && newItem is TvSportAdapter.DateActionListRow -> {
                true
            }

            oldItem is TvSportAdapter.DateListRow && newItem is TvSportAdapter.DateListRow -> {
                true
            }

            oldItem is TvSportAdapter.BroadcastListRow && newItem is TvSportAdapter.BroadcastListRow -> {
                oldItem.eventId == newItem.eventId
            }

            oldItem is TvSportAdapter.HighlightListRow && newItem is TvSportAdapter.HighlightListRow -> {
                oldItem.rowId == newItem.rowId
            }

            oldItem is TvSportAdapter.LoadingListRow && newItem is TvSportAdapter.LoadingListRow -> {
                true
            }

            oldItem is TvSportAdapter.EmptyListRow && newItem is TvSportAdapter.EmptyListRow -> {
                oldItem.textRes == newItem.textRes
            }

            else -> false
        }
    }

    /**
     * Date and loading rows always report equal content, so a change inside them never marks the
     * row as changed through this diff.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when {
            oldItem is TvSportAdapter.ModeListRow && newItem is TvSportAdapter.ModeListRow -> {
                oldItem.key == newItem.key
            }

            oldItem is TvSportAdapter.DateActionListRow && newItem is TvSportAdapter.DateActionListRow -> {
                oldItem.key == newItem.key
            }

            oldItem is TvSportAdapter.DateListRow && newItem is TvSportAdapter.DateListRow -> {
                true
            }

            oldItem is TvSportAdapter.BroadcastListRow && newItem is TvSportAdapter.BroadcastListRow -> {
                oldItem.key == newItem.key
            }

            oldItem is TvSportAdapter.HighlightListRow && newItem is TvSportAdapter.HighlightListRow -> {
                oldItem.key == newItem.key
            }

            oldItem is TvSportAdapter.LoadingListRow && newItem is TvSportAdapter.LoadingListRow -> {
                true
            }

            oldItem is TvSportAdapter.EmptyListRow && newItem is TvSportAdapter.EmptyListRow -> {
                // For an empty row the text resource is its whole content, the same value used
                // above for identity.
                oldItem.textRes == newItem.textRes
            }

            else -> false
        }
    }
}
