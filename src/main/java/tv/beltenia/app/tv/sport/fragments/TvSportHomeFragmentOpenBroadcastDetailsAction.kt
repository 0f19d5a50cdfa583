/*
 * Zero-argument callback bound to one broadcast item; when invoked, it opens that item's details
 * screen through the fragment.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.tv.sport.models.TvSportBroadcastItem

class TvSportHomeFragmentOpenBroadcastDetailsAction(private val fragment: TvSportHomeFragment,
                                                    private val item: TvSportBroadcastItem) :
    () -> Unit {
    override fun invoke() {
        fragment.openTvSportBroadcastDetails(item)
    }
}
