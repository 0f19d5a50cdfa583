/*
 * Closes the given alert dialog whenever the view it is attached to is clicked.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import androidx.appcompat.app.AlertDialog

class DismissDialogClickListener(
    private val dialog: AlertDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
