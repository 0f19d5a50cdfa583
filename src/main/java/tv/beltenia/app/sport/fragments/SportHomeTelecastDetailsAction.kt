/*
 * When invoked, opens the telecast details screen using the telecast's channel id, channel name
 * and telecast id.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.dvr.models.DvrTelecast

internal class SportHomeTelecastDetailsAction(
    private val fragment: SportHomeFragment,
    private val telecast: DvrTelecast,
) : () -> Unit {
    override fun invoke() {
        // Nothing happens if the fragment has no main activity.
        fragment.getMainActivity()?.replaceFragment(
            TelecastDetailsFragment.create(
                channelId = telecast.channelId,
                channelName = telecast.channelName,
                telecastId = telecast.id,
            ),
        )
    }
}
