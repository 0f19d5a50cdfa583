/*
 * Supplies the fragment itself as the owner for view-model lookup.
 */
package tv.beltenia.app.tv.sport.fragments

class TvBroadcastDetailsFragmentSpecialInlinedViewModelsDefaultClosure(private val fragment: TvBroadcastDetailsFragment) :
    (() -> TvBroadcastDetailsFragment) {
    override fun invoke(): TvBroadcastDetailsFragment = fragment
}
