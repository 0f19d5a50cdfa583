/*
 * Clears the fragment's logoutDialog on dismiss, whichever dialog it is attached to.
 */
package tv.beltenia.app.settings.fragments

import android.content.DialogInterface

class PreferencesFragmentLambda24(private val fragment: PreferencesFragment) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        this.fragment.logoutDialog = null
    }
}
