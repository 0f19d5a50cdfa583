/*
 * Opens the details screen for a DVR telecast by replacing the current fragment with a
 * TelecastDetailsFragment built from the channel id, channel name and telecast id.
 */
package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.tv.base.utils.replaceFragment

class DvrSubcategoryFragmentDetailsLambda(
    private val fragment: DvrSubcategoryFragment,
    private val telecast: DvrTelecast,
) : Function0<Unit> {
    override fun invoke(): Unit {
        // Nothing happens if the fragment is not attached to an activity.
        fragment.activity
            ?.replaceFragment(
                TelecastDetailsFragment.create(telecast.channelId, telecast.channelName, telecast.id)
            )
    }
}
