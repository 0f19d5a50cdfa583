/*
 * Opens telecast details for one telecast, passing start time, id, channel id and true; does
 * nothing when the fragment's activity is null.
 */
package tv.beltenia.app.tv.sport.fragments

import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment

class TvSportHomeFragmentTelecastDetailsAction(
    private val telecast: DvrTelecast,
    private val fragment: TvSportHomeFragment
) : () -> Unit {
    override fun invoke() {
        fragment.activity?.replaceFragment(
            TvTelecastDetailsFragment.create(telecast.startTimestamp, telecast.id, telecast.channelId, true)
        )
    }
}
