/*
 * Routes a telecast the user cannot yet watch. A logged-out user goes to login with a destination
 * that reopens the channel player at the telecast's start, and a logged-in user without a purchase
 * goes to the presale screen for the channel.
 */
package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.payment.fragments.PresaleFragment

internal class DvrPlayOrPurchaseAction(
    private val fragment: DvrFeedFragment,
    private val telecast: DvrTelecast
) : () -> Unit {
    override fun invoke() {
        when {
            // Authorization is checked first, so a logged-out user is sent to login even when the
            // telecast is already purchased.
            !fragment.authManager.isAuthorized() -> {
                fragment.getMainActivity()?.replaceFragment(
                    LoginFragment.create(
                        destination = AuthDestination.ChannelPlayer(
                            telecast.channelId,
                            telecast.startTimestamp
                        )
                    )
                )
            }
            // When the user is authorized and has purchased the telecast, neither branch matches
            // and nothing happens.
            !telecast.isPurchased() -> {
                fragment.getMainActivity()?.replaceFragment(
                    PresaleFragment.create(
                        1,
                        telecast.channelId
                    )
                )
            }
        }
    }
}
