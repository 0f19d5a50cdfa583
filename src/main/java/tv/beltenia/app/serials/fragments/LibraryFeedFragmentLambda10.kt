/*
 * Channel click handler for the library feed: signed-in viewers go straight to the channel player,
 * and others go to login with the channel player as the destination.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class LibraryFeedFragmentLambda10(private val fragment: LibraryFeedFragment) : (Channel) -> Unit {
    override fun invoke(channel: Channel) {
        // Authorization is checked on each click, so a viewer who signed in after the feed loaded
        // plays directly.
        if (fragment.authManager.isAuthorized()) {
            fragment.getMainActivity()?.showPlayerFragment(
                ChannelsPlayerFragment.create(channel, -1)
            )
        } else {
            fragment.getMainActivity()?.replaceFragment(
                LoginFragment.create(null, AuthDestination.ChannelPlayer(channel.id, -1)),
                false
            )
        }
    }
}
