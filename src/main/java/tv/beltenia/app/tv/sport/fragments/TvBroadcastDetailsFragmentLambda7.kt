/*
 * Starts playback of a related broadcast item's id through watchBroadcast, passing that item's own
 * isPurchased flag.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvBroadcastDetailsFragmentLambda7(
    private val fragment: TvBroadcastDetailsFragment,
    private val item: TvSportBroadcastItem
) : () -> Unit {
    override fun invoke() {
        fragment.watchBroadcast(item.broadcast.id, item.isPurchased)
    }
}
