/*
 * Supplies the fragment itself as the view model store owner.
 */
package tv.beltenia.app.tv.sport.fragments

class TvSportHomeFragmentSpecialInlinedViewModelsDefault1(private val thisViewModels: TvSportHomeFragment) : () -> Any? {
    override fun invoke(): Any? = thisViewModels
}
