/*
 * On click, an authorized user gets the purchased broadcasts list, and anyone else gets the login
 * screen with AuthDestination.PurchasedBroadcasts as its destination.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.fragments.PurchasedBroadcastsFragment

class PreferencesFragmentLambda14(private val fragment: PreferencesFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.authManager.isAuthorized()) {
            // Unlike the login call below, this call passes no false argument to replaceFragment.
            fragment.getMainActivity()?.replaceFragment(PurchasedBroadcastsFragment())
        } else {
            fragment.getMainActivity()?.replaceFragment(
                LoginFragment.create(destination = AuthDestination.PurchasedBroadcasts()),
                false,
            )
        }
    }
}
