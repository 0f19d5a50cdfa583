/*
 * Diffs the rows of the library feed so leanback can keep, move or rebind whole rows. Any two
 * filter rows, or any two banner rows, count as the same unchanged row. Library rows are matched
 * through the wrapped LibraryRow: same subtype plus same id is the same row, and equality of the
 * wrapped rows decides whether contents changed.
 */
package tv.beltenia.app.tv.serials.adapters

import androidx.leanback.widget.DiffCallback
import androidx.leanback.widget.ListRow

import tv.beltenia.app.serials.models.ActorsRow
import tv.beltenia.app.serials.models.ChannelsRow
import tv.beltenia.app.serials.models.CollectionsRow
import tv.beltenia.app.serials.models.GenresRow
import tv.beltenia.app.serials.models.LibraryRow
import tv.beltenia.app.serials.models.MoviesRow
import tv.beltenia.app.serials.models.RadioRow
import tv.beltenia.app.tv.banners.BannerListRow
import tv.beltenia.app.tv.serials.itempresenters.FilterListRow

// Compares the feed's rows; library rows match when their wrapped rows are of the same kind.
class LibraryFeedRowDiffCallback : DiffCallback<Any>() {
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Every item in the list must be a ListRow; any other object makes this cast throw
        // ClassCastException before any check runs.
        oldItem as ListRow
        newItem as ListRow
        // Any two filter rows report unchanged contents, so the diff never rebinds a filter row.
        if (oldItem is FilterListRow && newItem is FilterListRow) return true
        if (oldItem is BannerListRow && newItem is BannerListRow) return true
        // Compares the wrapped rows, not the ListRow wrappers, so a rebuilt wrapper around an
        // equal MoviesRow reports no change.
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is MoviesRow && newItem.row is MoviesRow
        ) return oldItem.row == newItem.row
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is ChannelsRow && newItem.row is ChannelsRow
        ) return oldItem.row == newItem.row
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is CollectionsRow && newItem.row is CollectionsRow
        ) return oldItem.row == newItem.row
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is GenresRow && newItem.row is GenresRow
        ) return oldItem.row == newItem.row
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is ActorsRow && newItem.row is ActorsRow
        ) return oldItem.row == newItem.row
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is RadioRow && newItem.row is RadioRow
        ) return oldItem.row == newItem.row
        // Mixed kinds fall through to here, for example a wrapper of a MoviesRow against one of a
        // ChannelsRow, as do wrappers of a LibraryRow subtype not listed above.
        return false
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        // Same precondition as above: non-ListRow items fail this cast.
        oldItem as ListRow
        newItem as ListRow
        if (oldItem is FilterListRow && newItem is FilterListRow) return true
        if (oldItem is BannerListRow && newItem is BannerListRow) return true
        // Two MoviesRow wrappers with ids 3 and 3 match even if their contents differ, then
        // areContentsTheSame decides whether the row is rebound.
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is MoviesRow && newItem.row is MoviesRow
        ) return oldItem.row.id == newItem.row.id
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is ChannelsRow && newItem.row is ChannelsRow
        ) return oldItem.row.id == newItem.row.id
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is CollectionsRow && newItem.row is CollectionsRow
        ) return oldItem.row.id == newItem.row.id
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is GenresRow && newItem.row is GenresRow
        ) return oldItem.row.id == newItem.row.id
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is ActorsRow && newItem.row is ActorsRow
        ) return oldItem.row.id == newItem.row.id
        if (oldItem is LibraryFeedAdapter.LibraryListRow &&
            newItem is LibraryFeedAdapter.LibraryListRow &&
            oldItem.row is RadioRow && newItem.row is RadioRow
        ) return oldItem.row.id == newItem.row.id
        // Returning false here makes the diff treat the old row as removed and the new one as
        // inserted.
        return false
    }
}
