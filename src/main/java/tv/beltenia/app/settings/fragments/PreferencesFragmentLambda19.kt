/*
 * On click, authorized users open the contracts list. Everyone else gets a dialog explaining that
 * login is needed, with a login button and a close button.
 */
package tv.beltenia.app.settings.fragments

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import tv.beltenia.app.R
import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.satellite.fragments.ContractsFragment

class PreferencesFragmentLambda19(private val fragment: PreferencesFragment) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (fragment.authManager.isAuthorized()) {
            // This call passes no false argument, unlike the login call inside the dialog.
            fragment.getMainActivity()?.replaceFragment(ContractsFragment())
        } else {
            // The dialog is built and shown on each click, and no reference to it is kept.
            AlertDialog.Builder(fragment.requireContext(), R.style.Ntv_Dialog)
                .setTitle(R.string.satellite_customers)
                .setMessage(R.string.satellite_not_authorized_description)
                .setPositiveButton(
                    R.string.do_login,
                    DialogInterface.OnClickListener { dialog, which ->
                        fragment.getMainActivity()?.replaceFragment(
                            LoginFragment.create(destination = AuthDestination.Contracts()),
                            false,
                        )
                    },
                )
                .setNegativeButton(R.string.close, null)
                .show()
        }
    }
}
