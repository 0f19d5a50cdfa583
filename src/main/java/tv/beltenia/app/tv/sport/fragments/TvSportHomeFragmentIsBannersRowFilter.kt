/*
 * Predicate that is true only for TvSportHomeAdapter.SportHomeBannersRow instances.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.adapters.TvSportHomeAdapter

class TvSportHomeFragmentIsBannersRowFilter : (Any) -> Boolean {
    override fun invoke(it: Any): Boolean = it is TvSportHomeAdapter.SportHomeBannersRow
}
