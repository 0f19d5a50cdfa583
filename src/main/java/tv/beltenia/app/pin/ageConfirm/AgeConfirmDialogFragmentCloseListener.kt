package tv.beltenia.app.pin.ageConfirm

import android.content.DialogInterface

/**
 * A dialog button that only closes its dialog.
 */
class AgeConfirmDialogFragmentCloseListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
