/*
 * Routes clicks on the action buttons of the subscription details screen. A buy action opens the
 * purchase flow for an authorized user and otherwise replaces the screen with login. A watch
 * action starts the main activity at the action's deeplink.
 */
package tv.beltenia.app.tv.payment.fragments

import androidx.leanback.widget.Action
import androidx.leanback.widget.OnActionClickedListener
import tv.beltenia.app.tv.auth.fragments.TvLoginFragment
import tv.beltenia.app.tv.base.utils.replaceFragment
import tv.beltenia.app.tv.main.TvMainActivity
import tv.beltenia.app.tv.payment.models.ActionBuy
import tv.beltenia.app.tv.payment.models.ActionWatch

class SubscriptionDetailsActionClickListener(
    private val fragment: SubscriptionDetailsFragment,
) : OnActionClickedListener {

    override fun onActionClicked(action: Action) {
        // Any other action type is ignored.
        when (action) {
            is ActionBuy -> {
                if (fragment.authManager.isAuthorized()) {
                    fragment.openBuy(action.subscriptionDetails)
                } else {
                    // Records on the fragment that a buy was requested before login.
                    fragment.pendingBuyAfterLogin = true
                    fragment.activity?.replaceFragment(
                        TvLoginFragment.create()
                    )
                }
            }

            is ActionWatch -> {
                val context = fragment.requireContext()
                TvMainActivity.startActivity(context, action.deeplink)
            }
        }
    }
}
