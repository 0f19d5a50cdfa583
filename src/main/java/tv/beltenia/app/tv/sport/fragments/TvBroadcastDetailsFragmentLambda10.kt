/*
 * Starts playback of the broadcast id it was built with, and passes the highlight item's
 * isBroadcastPurchased flag to the fragment's watchBroadcast.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportHighlightItem

class TvBroadcastDetailsFragmentLambda10(
    private val fragment: TvBroadcastDetailsFragment,
    private val broadcastId: String,
    private val item: TvSportHighlightItem
) : () -> Unit {
    override fun invoke() {
        fragment.watchBroadcast(broadcastId, item.isBroadcastPurchased)
    }
}
