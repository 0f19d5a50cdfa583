/*
 * Handles a chosen telecast on a channel depending on auth and purchase state, sending the user to
 * login or to the presale screen through the main activity.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.Channel
import tv.beltenia.app.channels.models.Telecast
import tv.beltenia.app.payment.fragments.PresaleFragment

class ChannelsFragmentLambda10(
    @JvmField val fragment: ChannelsFragment,
    @JvmField val channel: Channel,
    @JvmField val telecast: Telecast
) : Function0<Any?> {
    override fun invoke(): Any? {
        val authorized = fragment.authManager.isAuthorized()
        // An unauthorized user goes to login with a ChannelPlayer destination holding the channel
        // id and telecast start time; an authorized user with a purchased channel falls through
        // both branches, so nothing happens.
        if (!authorized) {
            fragment.getMainActivity()?.replaceFragment(
                LoginFragment.create(
                    destination = AuthDestination.ChannelPlayer(channel.id, telecast.startTime)
                )
            )
        } else if (!channel.isPurchased) {
            fragment.getMainActivity()?.replaceFragment(PresaleFragment.create(1, channel.id))
        }
        return Unit
    }
}
