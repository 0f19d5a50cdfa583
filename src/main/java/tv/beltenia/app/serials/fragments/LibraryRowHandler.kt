/*
 * Handles a tap on a whole library row by its concrete type. MoviesRow opens the serials filter
 * results with the feed's preset. BooksRow opens the results screen under the fixed LITRES preset.
 * Any other row type only shows a short toast. Each row's name becomes the results title.
 */
package tv.beltenia.app.serials.fragments

import android.widget.Toast
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment
import tv.beltenia.app.serials.models.BooksRow
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.LibraryRow
import tv.beltenia.app.serials.models.MoviesRow
import tv.beltenia.app.serials.models.getFiltersFromDeeplink

class LibraryRowHandler(
        val fragment: LibraryFeedFragment
) : (LibraryRow) -> Unit {

    override fun invoke(row: LibraryRow) {
        when (row) {
            is MoviesRow -> {
                // A row whose deeplink yields no filters is ignored.
                val filtersFromDeeplink = getFiltersFromDeeplink(row.deeplink) ?: return
                fragment.getMainActivity()?.replaceFragment(
                        SerialsFilterResultsFragment.create(
                                FilterResponse.PresetParams.find(fragment.libraryId), filtersFromDeeplink, false, title = row.name))
            }

            is BooksRow -> {
                val filtersFromDeeplink = getFiltersFromDeeplink(row.deeplink) ?: return
                fragment.getMainActivity()?.replaceFragment(
                        LitresFilterResultsFragment.create(
                                FilterResponse.PresetParams.LITRES, filtersFromDeeplink, false, title = row.name))
            }

            else -> fragment.context?.let {
                Toast.makeText(it, "Not implemented", Toast.LENGTH_SHORT).apply { show() }
            }
        }
    }
}
