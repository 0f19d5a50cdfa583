/*
 * Popup action for a signed-out viewer that opens login with the channel's player as the
 * destination after sign-in.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.Channel

class LibraryFeedChannelLoginAction(private val fragment: LibraryFeedFragment, private val channel: Channel) : () -> Unit {
    override fun invoke() {
        // Nothing happens if the fragment has no main activity.
        fragment.getMainActivity()?.replaceFragment(
            LoginFragment.create(null, AuthDestination.ChannelPlayer(channel.id, -1)),
            false
        )
    }
}
