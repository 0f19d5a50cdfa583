/*
 * Row predicate that is true only for the sport home adapter's banners rows.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.adapters.TvSportHomeAdapter

class TvSportHomeFragmentExternalSyntheticLambda5 : (Any) -> Boolean {
    override fun invoke(row: Any): Boolean {
        return row is TvSportHomeAdapter.SportHomeBannersRow
    }
}
