/*
 * Clears the fragment's logoutDialog field whenever the dialog is dismissed, so no closed dialog
 * stays referenced.
 */
package tv.beltenia.app.settings.fragments

import android.content.DialogInterface

class LogoutDialogDismissListener(
    private val fragment: PreferencesFragment
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        fragment.logoutDialog = null
    }
}
