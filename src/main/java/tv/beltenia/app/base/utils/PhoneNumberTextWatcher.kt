/*
 * Rewrites an EditText's contents into the "+7…" input form after each edit. When a fixed prefix
 * is given, it also keeps the digits starting with that prefix. afterTextChanged normalizes the
 * text through PhoneNumber and writes it back only if it changed. It then calls onChanged.
 */
package tv.beltenia.app.base.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class PhoneNumberTextWatcher(
    private val editText: EditText,
    private val fixedPrefix: String? = null,
    private val onChanged: (() -> Unit)? = null,
) : TextWatcher {

    private var isFormatting = false

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Writing back through editable.replace fires this callback again. The flag makes that
        // nested call return at once, so onChanged is not called for it.
        if (isFormatting || editable == null) return

        val phoneNumber = editable.toString()
        val phoneNumberIsNotEmpty = phoneNumber.isNotEmpty()
        val phoneNumberChars = phoneNumber.all { it.isDigit() || it == '+' || it.isWhitespace() || it in "-()" }
        if (phoneNumberIsNotEmpty && phoneNumberChars || phoneNumber.isEmpty() && fixedPrefix != null) {
            isFormatting = true

            var formattingText = PhoneNumber.normalizeForInput(phoneNumber)

            if (fixedPrefix != null) {
                val prefixAsDigits = "[^\\d]".toRegex().replace(formattingText, "")
                if (prefixAsDigits.startsWith(fixedPrefix).not()) {
                    // If the digits lose the prefix, as in an emptied field, the text resets to
                    // the prefix alone; for example "7" gives "+7".
                    formattingText = PhoneNumber.normalizeForInput(fixedPrefix)
                }
            }

            if (formattingText != phoneNumber) {
                editable.replace(0, editable.length, formattingText)
                editText.setSelection(editable.length)
            }

            isFormatting = false
        }

        onChanged?.invoke()
    }
}
