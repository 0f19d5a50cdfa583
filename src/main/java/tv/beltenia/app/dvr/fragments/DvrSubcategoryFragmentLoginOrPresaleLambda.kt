/*
 * Callback for the try free action. A signed-out user is sent to login, with a destination that
 * leads back to the channel player at the telecast's start time. A signed-in user without a
 * purchase is sent to presale for the telecast's channel.
 */
package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.payment.fragments.PresaleFragment

class DvrSubcategoryFragmentLoginOrPresaleLambda(
    private val fragment: DvrSubcategoryFragment,
    private val telecast: DvrTelecast,
) : Function0<Unit> {
    override fun invoke(): Unit {
        if (!fragment.authManager.isAuthorized()) {
            fragment.getMainActivity()?.replaceFragment(LoginFragment.create(
                    destination = AuthDestination.ChannelPlayer(telecast.channelId, telecast.startTimestamp)
                ))
        } else if (!telecast.isPurchased()) {
            // When the user is authorized and the telecast is already purchased, neither branch
            // runs and the tap does nothing.
            fragment.getMainActivity()?.replaceFragment(PresaleFragment.create(1, telecast.channelId))
        }
    }
}
