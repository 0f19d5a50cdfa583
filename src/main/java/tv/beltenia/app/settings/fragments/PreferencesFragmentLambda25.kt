/*
 * A dialog button listener that ignores which dialog and which button fired it. It opens
 * LoginFragment with AuthDestination.Contracts through the main activity, matching the login
 * button in PreferencesFragmentLambda19.
 */
package tv.beltenia.app.settings.fragments

import android.content.DialogInterface
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity

class PreferencesFragmentLambda25(private val fragment: PreferencesFragment) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.getMainActivity()?.replaceFragment(
            LoginFragment.create(destination = AuthDestination.Contracts()),
            false,
        )
    }
}
