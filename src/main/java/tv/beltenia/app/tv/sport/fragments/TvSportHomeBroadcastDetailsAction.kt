/*
 * Wraps one broadcast item as a no-argument callback that opens its details screen through the
 * fragment.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvSportHomeBroadcastDetailsAction(
    private val fragment: TvSportHomeFragment,
    private val item: TvSportBroadcastItem
) : () -> Unit {
    override fun invoke() {
        fragment.openTvSportBroadcastDetails(item)
    }
}
