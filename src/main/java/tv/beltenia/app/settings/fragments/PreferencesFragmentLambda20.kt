/*
 * On click, authorized users open ActivateCouponFragment, and others get the login screen with
 * AuthDestination.ActivateCoupon as its destination.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity

class PreferencesFragmentLambda20(private val fragment: PreferencesFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.authManager.isAuthorized()) {
            // Both branches pass false to replaceFragment.
            fragment.getMainActivity()?.replaceFragment(ActivateCouponFragment(), false)
        } else {
            fragment.getMainActivity()?.replaceFragment(
                LoginFragment.create(destination = AuthDestination.ActivateCoupon()),
                false,
            )
        }
    }
}
