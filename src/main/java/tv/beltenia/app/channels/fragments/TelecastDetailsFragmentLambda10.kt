/*
 * Handles an action on a recommended telecast according to sign-in state. A signed-in user who has
 * not bought it is sent to the presale screen for its channel. A signed-out user goes to login
 * with a destination of that channel's player at the telecast's start timestamp.
 */
package tv.beltenia.app.channels.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.channels.models.DetailsRecommendations
import tv.beltenia.app.payment.fragments.PresaleFragment

class TelecastDetailsFragmentLambda10(private val fragment: TelecastDetailsFragment,private val recommendations: DetailsRecommendations):Function0<Unit> {
    override fun invoke() {
        if (fragment.authManager.isAuthorized()) {
            // A purchased recommendation with a signed-in user falls through, so nothing is
            // navigated here.
            if (!recommendations.purchased) {
                fragment.getMainActivity()?.replaceFragment(PresaleFragment.create(1, recommendations.channelId))
            }
        } else {
            fragment.getMainActivity()?.replaceFragment(LoginFragment.create(destination = AuthDestination.ChannelPlayer(recommendations.channelId,recommendations.startTimestamp)),false)
        }
    }

}
