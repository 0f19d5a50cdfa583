/*
 * Routes a tapped genre by what its deeplink holds. A deeplink with no parsable filters is passed
 * to MainActivity as is. The books library logs a genre choice and opens the LITRES results
 * screen. Every other library opens the serials results screen with the preset found for its
 * libraryId.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.litres.filter.LitresFilterResultsFragment
import tv.beltenia.app.main.activities.MainActivity
import tv.beltenia.app.serials.models.FilterResponse
import tv.beltenia.app.serials.models.GenresRow
import tv.beltenia.app.serials.models.getFiltersFromDeeplink

class GenreHandler(
        val fragment: LibraryFeedFragment
) : (GenresRow.Genre) -> Unit {

    override fun invoke(genre: GenresRow.Genre) {
        // Unlike the other handlers, a null result is kept here, since it still leads to
        // navigation.
        val filtersFromDeeplink = getFiltersFromDeeplink(genre.deeplink)

        when {
            filtersFromDeeplink == null -> MainActivity.startActivity(fragment.requireContext(), genre.deeplink)

            fragment.libraryId == "books" -> {
                fragment.yandexMetrica.bookChoiceGenre(genre.name,
                        "\u0411\u0438\u0431\u043b\u0438\u043e\u0442\u0435\u043a\u0430")

                fragment.getMainActivity()?.replaceFragment(
                        LitresFilterResultsFragment.create(
                                FilterResponse.PresetParams.LITRES, filtersFromDeeplink, false, title = genre.name))
            }

            else -> fragment.getMainActivity()?.replaceFragment(
                    SerialsFilterResultsFragment.create(
                            FilterResponse.PresetParams.find(fragment.libraryId), filtersFromDeeplink, false, title = genre.name))
        }
    }
}
