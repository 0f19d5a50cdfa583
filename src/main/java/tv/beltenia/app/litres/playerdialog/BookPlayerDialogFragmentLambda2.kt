/*
 * Click handler that closes the player dialog; it dismisses whether or not the dialog is a bottom
 * sheet.
 */
package tv.beltenia.app.litres.playerdialog

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class BookPlayerDialogFragmentLambda2(
    private val fragment: BookPlayerDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) = with(fragment) {
        val dialog = fragment.dialog
        if (dialog is BottomSheetDialog) {
            dialog.behavior.isHideable
        }
        dismiss()
    }
}
