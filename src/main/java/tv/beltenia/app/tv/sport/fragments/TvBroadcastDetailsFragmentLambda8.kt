/*
 * Opens the related broadcast item it was built with through the fragment's openRelatedBroadcast.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvBroadcastDetailsFragmentLambda8(
    private val fragment: TvBroadcastDetailsFragment,
    private val item: TvSportBroadcastItem
) : () -> Unit {
    override fun invoke() {
        fragment.openRelatedBroadcast(item)
    }
}
