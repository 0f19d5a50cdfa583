/*
 * On Back, sets a fragment result under the age-confirm request key through the activity, then
 * closes the dialog.
 */
package tv.beltenia.app.pin.ageConfirm

import android.content.DialogInterface
import android.view.KeyEvent
import tv.beltenia.app.base.extensions.setFragmentResult

class AgeConfirmKeyListener(private val fragment: AgeConfirmDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, i: Int, event: KeyEvent?): Boolean {
        if (i == KeyEvent.KEYCODE_BACK) {
            fragment.activity?.setFragmentResult("AGE_CONFIRM_REQUEST_KEY")
            fragment.dismiss()
        }

        // Returning false leaves every key, Back included, to the dialog's default handling.
        return false
    }
}
