/*
 * Sends a click either to a caller-supplied action or, when the user is authorized, to the
 * contracts screen, otherwise to a dialog offering login; kind alone decides how target is cast.
 */
package tv.beltenia.app.tv.main.fragments

import android.view.View
import androidx.appcompat.app.AlertDialog
import tv.beltenia.app.R
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.pin.ageConfirm.AgeConfirmDialogFragmentCloseListener
import tv.beltenia.app.satellite.fragments.ContractsFragment
import tv.beltenia.app.settings.fragments.PreferencesFragment
import tv.beltenia.app.settings.fragments.PreferencesFragmentLoginListener

/**
 * Click listener shared by the banner action (kind 0) and the satellite contracts preference (any other kind).
 */
class BannerOrContractsClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind other than 0 takes the else branch, so 1 and -1 alike treat target as a
        // PreferencesFragment.
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val action = target as () -> Unit
                action.invoke()
            }
            else -> {
                // This cast throws ClassCastException if a lambda was passed with a nonzero kind.
                val fragment = target as PreferencesFragment
                if (fragment.authManager.isAuthorized()) {
                    // When getMainActivity returns null, the safe call skips navigation and the
                    // click does nothing.
                    fragment.getMainActivity()?.replaceFragment(ContractsFragment())
                } else {
                    // Satellite customers must log in before seeing their contracts
                    val builder = AlertDialog.Builder(fragment.requireContext(), R.style.Ntv_Dialog)
                    builder.setTitle(R.string.satellite_customers)
                    builder.setMessage(R.string.satellite_not_authorized_description)
                    // The login button receives the fragment itself.
                    builder.setPositiveButton(R.string.do_login, PreferencesFragmentLoginListener(fragment))
                        .setNegativeButton(R.string.close, AgeConfirmDialogFragmentCloseListener())
                        .show()
                }
            }
        }
    }
}
