/*
 * Confirms logout by dismissing the dialog and then calling logout on the fragment's auth manager.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import androidx.appcompat.app.AlertDialog

class LogoutConfirmClickListener(
    private val dialog: AlertDialog,
    private val fragment: PreferencesFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        fragment.authManager.logout()
    }
}
