/*
 * Opens telecast details by replacing the current fragment of the grid fragment's activity with a
 * TvTelecastDetailsFragment. It is built from the telecast's start timestamp, id and channel id
 * plus true, and nothing happens once the fragment has no activity.
 */
package tv.beltenia.app.tv.dvr.fragments

import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.channels.fragments.TvTelecastDetailsFragment

internal class DvrGridFragmentLambda7(
    private val fragment: DvrGridFragment,
    private val telecast: DvrTelecast
) : Function0<Unit> {
    override fun invoke() {
        val activity = fragment.activity
        if (activity != null) {
            activity.replaceFragment(
                TvTelecastDetailsFragment.Companion.create(
                    telecast.startTimestamp,
                    telecast.id,
                    telecast.channelId,
                    true
                )
            )
        }
    }
}
