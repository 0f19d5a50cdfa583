/*
 * Opens the results screen for a tapped collection. The collection's deeplink is parsed into
 * filters, and the preset found for the feed's libraryId plus the collection's name set up a
 * SerialsFilterResultsFragment.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.serials.models.CollectionsRow
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.getFiltersFromDeeplink

class CollectionHandler(
        val fragment: LibraryFeedFragment
) : (CollectionsRow.Collection) -> Unit {

    override fun invoke(collection: CollectionsRow.Collection) {
        // If the deeplink yields no filters, the click does nothing.
        val filtersFromDeeplink = getFiltersFromDeeplink(collection.deeplink) ?: return
        fragment.getMainActivity()?.replaceFragment(
                SerialsFilterResultsFragment.create(
                        FilterResponse.PresetParams.find(fragment.libraryId), filtersFromDeeplink, false, title = collection.name))
    }
}
