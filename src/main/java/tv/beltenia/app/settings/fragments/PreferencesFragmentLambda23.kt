/*
 * On click, dismisses the given dialog and then calls the fragment's authManager.logout(), the
 * same steps as the confirm button in PreferencesFragmentLambda10.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import androidx.appcompat.app.AlertDialog

class PreferencesFragmentLambda23(
    private val dialog: AlertDialog,
    private val fragment: PreferencesFragment,
) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
        this.fragment.authManager.logout()
    }
}
