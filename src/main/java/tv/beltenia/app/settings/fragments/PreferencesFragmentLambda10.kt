/*
 * Opens a logout confirmation dialog when its view is clicked, unless the fragment already holds
 * one that is showing. The dialog is kept in the fragment's logoutDialog field. Its confirm button
 * dismisses it and calls authManager.logout(), and its dismiss listener clears the field so that a
 * later click can open a new dialog.
 */
package tv.beltenia.app.settings.fragments

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import kotlin.math.min
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.databinding.DialogLogoutConfirmationBinding

class PreferencesFragmentLambda10(private val fragment: PreferencesFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        // Repeated clicks while the dialog is up return here instead of stacking a second dialog.
        if (this.fragment.logoutDialog?.isShowing == true) return

        val binding = DialogLogoutConfirmationBinding.inflate(fragment.layoutInflater)
        val dialogView = binding.root
        val cancelButton = binding.cancelButton
        val confirmButton = binding.logoutButton

        val logoutDialog = AlertDialog.Builder(
            fragment.requireContext(),
            R.style.Ntv_Dialog,
        ).setView(dialogView).create()

        this.fragment.logoutDialog = logoutDialog

        cancelButton.setOnClickListener {
            logoutDialog.dismiss()
        }
        confirmButton.setOnClickListener {
            logoutDialog.dismiss()
            this.fragment.authManager.logout()
        }
        logoutDialog.setOnDismissListener {
            this.fragment.logoutDialog = null
        }
        logoutDialog.show()

        // If the dialog has no window, its background and size are left as they are.
        val dialogWindow = logoutDialog.window ?: return
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)
        val dialogSideMargin = fragment.activity?.dipF(48)?.toInt() ?: 0
        // The width is the smaller of the screen width minus dipF(48) and dipF(320); with 144 and
        // 960 on a 1080-pixel screen, min(936, 960) gives 936.
        val horizontalMargins = fragment.resources.displayMetrics.widthPixels - dialogSideMargin
        val dialogWidth = fragment.activity?.dipF(320)?.toInt() ?: 0
        dialogWindow.setLayout(min(horizontalMargins, dialogWidth), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
