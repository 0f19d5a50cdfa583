/*
 * Reads the phone field, normalizes it, keeps at most 11 characters, passes that to the presenter
 * and clears the field's error.
 */
package tv.beltenia.app.pin.ageConfirm

import android.widget.EditText

import tv.beltenia.app.base.utils.PhoneNumber

class AgeConfirmDialogFragmentLambda8(
    private val text: EditText,
    private val fragment: AgeConfirmDialogFragment
) : () -> Unit {
    override fun invoke() {
        val digitsRegex = PhoneNumber.digitsRegex
        // take(11) cuts longer input to its first 11 characters, and shorter input passes
        // unchanged.
        val phoneNumberClean = PhoneNumber.normalizePhoneNumber(text.text.toString()).take(11)

        fragment.presenter.setPhoneNumber(phoneNumberClean)

        // Clear the error shown on the phone field
        fragment.phoneEditLayout?.isErrorEnabled = false
    }
}
