/*
 * Popup action that opens the details screen for one telecast, built from the channel's id and
 * name and the telecast's id.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.fragments.TelecastDetailsFragment
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast

class LibraryFeedTelecastDetailsAction(private val fragment: LibraryFeedFragment, private val channel: Channel, private val telecast: Telecast) : () -> Unit {
    override fun invoke() {
        // Nothing opens when the fragment has no main activity.
        fragment.getMainActivity()?.replaceFragment(
            TelecastDetailsFragment.create(channel.id, channel.name, telecast.id)
        )
    }
}
