/*
 * Watches one code box, identified by its index. After each edit it moves focus forward once the
 * box holds one character, rebuilds the whole code from all boxes and passes it to the presenter.
 * It confirms automatically once the code reaches six characters.
 */
package tv.beltenia.app.pin.ageConfirm

import android.text.Editable
import android.text.TextWatcher


class AgeConfirmDialogFragmentSetupCodeInputsLambdaInlinedAddTextChangedListenerDefaultClosure0x1(
    private val index: Int,
    private val fragment: AgeConfirmDialogFragment
) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {
        val current = fragment
        // The last box has no next box, so focus stays on it.
        if (p0?.length == 1 && index < current.codeInputs.lastIndex) {
            current.codeInputs[index + 1].editText?.requestFocus()
        }
        // A box with no edit text adds nothing, so boxes holding "1", "" and "3" join to "13".
        val code = current.codeInputs.joinToString(separator = "") { it.editText?.text?.toString() ?: "" }
        current.presenter.setSMSCode(code)

        if (code.length == 6) {
            current.presenter.onConfirmAdultButtonClick()
        }
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Do nothing here
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Do nothing here
    }
}
