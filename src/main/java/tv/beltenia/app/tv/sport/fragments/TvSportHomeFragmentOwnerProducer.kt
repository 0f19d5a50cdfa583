/*
 * Hands back the stored fragment, typed as Any, as the owner for ViewModel lookup.
 */
package tv.beltenia.app.tv.sport.fragments

class TvSportHomeFragmentOwnerProducer(private val thisViewModels: TvSportHomeFragment):
    () -> Any {
    public override fun invoke(): Any = thisViewModels
}
