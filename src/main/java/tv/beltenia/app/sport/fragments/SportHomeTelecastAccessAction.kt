/*
 * Decides where a tap on a telecast leads when access is needed. A user who is not signed in goes
 * to login, carrying a channel-player destination for the telecast's channel and start time. A
 * signed-in user goes to the presale screen for that channel.
 */
package tv.beltenia.app.sport.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.payment.fragments.PresaleFragment

internal class SportHomeTelecastAccessAction(
    private val fragment: SportHomeFragment,
    private val telecast: DvrTelecast,
) : () -> Unit {
    override fun invoke() {
        // The auth check comes first, so only a signed-in user reaches presale.
        if (!fragment.authManager.isAuthorized()) {
            fragment.getMainActivity()?.replaceFragment(
                LoginFragment.create(
                    destination = AuthDestination.ChannelPlayer(
                        channelId = telecast.channelId,
                        timestamp = telecast.startTimestamp,
                    ),
                ),
            )
        } else {
            fragment.getMainActivity()?.replaceFragment(
                PresaleFragment.create(1, telecast.channelId),
            )
        }
    }
}
