/*
 * Text watcher that checks the details field against a maximum length and restyles the input box
 * only when validity flips. It shares the validity flag with the send-button updater and calls
 * that updater after each flip, so the button follows the latest length.
 */
package ru.welsavia.channelone.tv1player.dialog

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.atomic.AtomicReference

internal class FeedbackDialogBuilderBuildDialogBasicClosure3(
    private val maxDetailsLength: Int,
    private val isTextValid: AtomicReference<Boolean?>,
    private val detailsInputLayout: TextInputLayout,
    private val normalColor: Int,
    private val errorStrokeWidth: Int,
    private val errorColor: Int,
    private val updateSendButtonState: () -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        // A null Editable counts as empty text, which passes whenever the maximum is zero or more.
        val textLength = s?.length ?: 0
        val newTextValid = textLength <= maxDetailsLength
        // A null flag reads as false, so the first valid text still counts as a change. For
        // example, with a maximum of 500 and 10 characters on a null flag, the box gets the normal
        // style and the flag becomes true.
        if (newTextValid != (isTextValid.get() == true)) {
            isTextValid.set(newTextValid)
            detailsInputLayout.apply {
                if (newTextValid) {
                    boxStrokeColor = normalColor
                    // The valid state uses half the error stroke width, so a 4 px error stroke
                    // gives 2 px; integer division rounds odd widths down.
                    setBoxStrokeWidth(errorStrokeWidth / 2)
                    setBoxStrokeWidthFocused(errorStrokeWidth / 2)
                }
                else {
                    boxStrokeColor = errorColor
                    setBoxStrokeWidth(errorStrokeWidth)
                    setBoxStrokeWidthFocused(errorStrokeWidth)
                }
            }
            updateSendButtonState()
        }
    }
}
