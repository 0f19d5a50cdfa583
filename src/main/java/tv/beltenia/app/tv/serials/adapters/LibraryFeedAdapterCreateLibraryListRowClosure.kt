/*
 * Decides, when leanback diffs one row's items, which old and new items match and whether a match
 * needs rebinding. Each check pairs two objects of one model type: identity compares ids, contents
 * compare by equality, and any mixed or unlisted pair counts as different.
 */
package tv.beltenia.app.tv.serials.adapters

import androidx.leanback.widget.DiffCallback

import tv.beltenia.app.banners.Banner
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.serials.models.Actor
import tv.beltenia.app.serials.models.CollectionsRow
import tv.beltenia.app.serials.models.GenresRow
import tv.beltenia.app.serials.models.MoviesRow
import tv.beltenia.app.serials.models.RadioRow
import tv.beltenia.app.tv.serials.itempresenters.FilterItem

// Compares items inside a single library row: same type and id means the same item.
class LibraryFeedAdapterCreateLibraryListRowClosure : DiffCallback<Any>() {
    /**
     * Asked for pairs that areItemsTheSame matched; false makes the adapter report a change so the
     * item is rebound. Filter and show-more placeholders always report unchanged.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is FilterItem && newItem is FilterItem) return true
        if (oldItem is LibraryFeedAdapter.ShowMoreItem && newItem is LibraryFeedAdapter.ShowMoreItem) return true
        // Relies on each model's equals: two movies with id 7 whose other fields differ return
        // false here and are rebound in place.
        if (oldItem is MoviesRow.Movie && newItem is MoviesRow.Movie) return oldItem == newItem
        if (oldItem is Channel && newItem is Channel) return oldItem == newItem
        if (oldItem is CollectionsRow.Collection && newItem is CollectionsRow.Collection) return oldItem == newItem
        if (oldItem is GenresRow.Genre && newItem is GenresRow.Genre) return oldItem == newItem
        if (oldItem is Actor && newItem is Actor) return oldItem == newItem
        if (oldItem is Banner && newItem is Banner) return oldItem == newItem
        if (oldItem is RadioRow && newItem is RadioRow) return oldItem == newItem
        return false
    }

    /**
     * Decides identity: true keeps the item in place, false has it removed and inserted.
     */
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        if (oldItem is FilterItem && newItem is FilterItem) return true
        if (oldItem is LibraryFeedAdapter.ShowMoreItem && newItem is LibraryFeedAdapter.ShowMoreItem) return true
        if (oldItem is MoviesRow.Movie && newItem is MoviesRow.Movie) return oldItem.id == newItem.id
        if (oldItem is Channel && newItem is Channel) return oldItem.id == newItem.id
        if (oldItem is CollectionsRow.Collection && newItem is CollectionsRow.Collection) return oldItem.id == newItem.id
        if (oldItem is GenresRow.Genre && newItem is GenresRow.Genre) return oldItem.id == newItem.id
        if (oldItem is Actor && newItem is Actor) return oldItem.id == newItem.id
        if (oldItem is Banner && newItem is Banner) return oldItem.id == newItem.id
        if (oldItem is RadioRow && newItem is RadioRow) return oldItem.id == newItem.id
        // A movie and a channel sharing id 7 land here and return false, since only same-type
        // pairs are compared.
        return false
    }
}
