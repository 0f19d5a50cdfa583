/*
 * Dismisses the AlertDialog given at construction whenever its view is clicked.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import androidx.appcompat.app.AlertDialog

class PreferencesFragmentLambda22(private val dialog: AlertDialog) : View.OnClickListener {
    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
