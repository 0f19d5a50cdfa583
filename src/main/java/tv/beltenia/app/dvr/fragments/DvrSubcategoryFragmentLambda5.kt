/*
 * Handles a tap on a DVR telecast that cannot be played yet. A signed-out user goes to login, with
 * a destination that reopens this channel at the telecast's start time. A signed-in user without a
 * purchase goes to the presale screen for the channel.
 */
package tv.beltenia.app.dvr.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.dvr.models.DvrTelecast
import tv.beltenia.app.payment.fragments.PresaleFragment

class DvrSubcategoryFragmentLambda5(
    private val fragment: DvrSubcategoryFragment,
    private val telecast: DvrTelecast
) : kotlin.Function0<kotlin.Unit> {
  override fun invoke(): kotlin.Unit {
    // Authorization is checked first, so a signed-out user reaches login even for a purchased
    // telecast. A signed-in user with a purchase gets no action, and a missing main activity drops
    // the tap.
    if (!fragment.authManager.isAuthorized()) {
      val mainActivity = fragment.getMainActivity()
      if (mainActivity != null) {
        val fragment = LoginFragment.create(destination =
            AuthDestination.ChannelPlayer(telecast.channelId, telecast.startTimestamp))
        mainActivity.replaceFragment(fragment)
      }
    } else if (!telecast.isPurchased()) {
      val mainActivity = fragment.getMainActivity()
      if (mainActivity != null) {
        val fragment = PresaleFragment.create(1, telecast.channelId)
        mainActivity.replaceFragment(fragment)
      }
    }
  }
}
