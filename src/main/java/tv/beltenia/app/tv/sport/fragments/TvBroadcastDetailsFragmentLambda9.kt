/*
 * Opens the highlight item it was built with in the fragment's highlight player.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvBroadcastDetailsFragmentLambda9(
    private val fragment: TvBroadcastDetailsFragment,
    private val item: TvSportHighlightItem
) : () -> Unit {
    override fun invoke() {
        fragment.openHighlightPlayer(item)
    }
}
