/*
 * Moves focus to the next code box once one character is typed, then joins every box's text into
 * the code the presenter holds, and confirms automatically when that code reaches six characters.
 */
package tv.beltenia.app.pin.ageConfirm

import android.text.Editable
import android.text.TextWatcher

class AgeConfirmCodeTextWatcher(
    private val index: Int,
    private val fragment: AgeConfirmDialogFragment
) : TextWatcher {
    private val codeSize = 6

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) = Unit

    override fun afterTextChanged(textEditable: Editable?) {
        // The last box has no next box, so focus stays there.
        if (textEditable?.length == 1 && index < fragment.codeInputs.lastIndex) {
            fragment.codeInputs[index + 1].editText?.requestFocus()
        }
        val smsCode = fragment.codeInputs.joinToString(separator = "") { it.editText?.text?.toString() ?: "" }
        fragment.presenter.setSMSCode(smsCode)
        if (smsCode.length == codeSize) {
            fragment.presenter.onConfirmAdultButtonClick()
        }
    }

}
