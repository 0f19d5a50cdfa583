/*
 * Handles key presses on the dialog: Back posts a fragment result under the request key to the
 * activity and dismisses the dialog.
 */
package tv.beltenia.app.pin.ageConfirm

import android.content.DialogInterface
import android.view.KeyEvent

import tv.beltenia.app.base.extensions.setFragmentResult

class AgeConfirmDialogFragmentLambda6(private val fragment: AgeConfirmDialogFragment) :
    DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.activity?.setFragmentResult("AGE_CONFIRM_REQUEST_KEY")
            fragment.dismiss()
        }
        // Returning false leaves the key event unconsumed, so default handling still runs.
        return false
    }
}
