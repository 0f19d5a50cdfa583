/*
 * Opens age control on click: authorized users go straight to AgeControlSettingsFragment, and
 * others first get a LoginFragment.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.mainActivity
import tv.beltenia.app.pin.ageControl.AgeControlSettingsFragment

class PreferencesFragmentLambda4(
    private val fragment: PreferencesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (fragment.authManager.isAuthorized()) {
            fragment.mainActivity?.replaceFragment(AgeControlSettingsFragment(), false)
        } else {
            // The login screen is created with AuthDestination.AgeControl as its destination, and
            // it uses the same false flag as the authorized branch.
            fragment.mainActivity?.replaceFragment(LoginFragment.create(
                destination = AuthDestination.AgeControl()
            ), false)
        }
    }
}
