/*
 * On click, authorized users go to their downloads, and everyone else goes to the login screen
 * with AuthDestination.MyDownloads as its destination.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.settings.downloads.MyDownloadsFragment

class PreferencesFragmentLambda17(private val fragment: PreferencesFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.authManager.isAuthorized()) {
            // Both branches pass false to replaceFragment.
            fragment.getMainActivity()?.replaceFragment(MyDownloadsFragment(), false)
        } else {
            fragment.getMainActivity()?.replaceFragment(
                LoginFragment.create(destination = AuthDestination.MyDownloads()),
                false,
            )
        }
    }
}
