/*
 * Handles a tap on a channel in the library feed. Signed-in users go straight to the channel
 * player. Everyone else is sent to the login screen, with a ChannelPlayer destination that carries
 * the channel id. If the fragment has no main activity, nothing happens.
 */
package tv.beltenia.app.serials.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.player.fragments.ChannelsPlayerFragment

class LibraryFeedChannelClickListener(
    private val fragment: LibraryFeedFragment
) : Function1<Channel, kotlin.Unit> {
    override fun invoke(channel: Channel) {
        if (this.fragment.authManager.isAuthorized()) {
            this.fragment.getMainActivity()?.showPlayerFragment(
                ChannelsPlayerFragment.Companion.create(
                    channel, -1
                )
            )
        } else {
            // addToBackStack = false, so this transaction adds no back-stack entry for the login
            // screen.
            this.fragment.getMainActivity()?.replaceFragment(
                LoginFragment.Companion.create(
                    destination = AuthDestination.ChannelPlayer(channel.id, -1)
                ), addToBackStack = false
            )
        }
    }
}
