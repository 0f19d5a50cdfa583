/*
 * Handles a genre tap in the library feed. A genre whose deeplink yields filters opens an in-app
 * results screen; one that yields none goes whole to MainActivity.startActivity instead.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.GenresRow
import tv.beltenia.app.serials.models.getFiltersFromDeeplink

class LibraryFeedFragmentLambda14(private val fragment: LibraryFeedFragment) : (GenresRow.Genre) -> Unit {
    override fun invoke(genre: GenresRow.Genre) {
        val filters = getFiltersFromDeeplink(genre.deeplink)
        if (filters == null) {
            // An unparsed deeplink is not dropped; the raw deeplink is passed on unchanged.
            MainActivity.startActivity(fragment.requireContext(), genre.deeplink)
        } else {
            // The books library is a special case: it reports the genre choice to analytics and
            // opens results with the LITRES preset, while every other library id picks its preset
            // through find.
            if (fragment.libraryId == "books") {
                fragment.yandexMetrica.bookChoiceGenre(genre.name, "Библиотека")
                fragment.getMainActivity()?.replaceFragment(
                    LitresFilterResultsFragment.create(
                        FilterResponse.PresetParams.LITRES,
                        filters,
                        false,
                        genre.name
                    )
                )
            } else {
                fragment.getMainActivity()?.replaceFragment(
                    SerialsFilterResultsFragment.create(
                        FilterResponse.PresetParams.find(fragment.libraryId),
                        filters,
                        false,
                        genre.name
                    )
                )
            }
        }
    }
}
