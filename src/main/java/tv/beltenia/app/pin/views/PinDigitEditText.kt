/*
 * Extends the text field so that a backspace arriving while the field is empty goes to a callback,
 * which PinCodeInputView uses to step back to the previous box. Backspace can arrive as a
 * surrounding-text delete or as a key event, so the wrapped input connection checks both through
 * handleEmptyBackspace.
 */
package tv.beltenia.app.pin.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import com.google.android.material.textfield.TextInputEditText

class PinDigitEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {

    /**
     * When null, backspace in an empty field goes through to normal handling.
     */
    var onEmptyBackspace: (() -> Unit)? = null

    // Returns true only when the field is empty and a listener consumed the backspace.
    private fun handleEmptyBackspace(): Boolean {
        if (text.isNullOrEmpty()) {
            val listener = onEmptyBackspace
            if (listener != null) {
                listener.invoke()
                return true
            }
        }
        return false
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // Without a connection from the superclass there is nothing to wrap, so null is returned
        // as is.
        val ic = super.onCreateInputConnection(outAttrs) ?: return null
        return object : InputConnectionWrapper(ic, true) {
            override fun deleteSurroundingText(before: Int, after: Int): Boolean {
                // Only a one-character backward delete qualifies; any other range passes to the
                // wrapped connection unchanged.
                if (before == 1 && after == 0 && handleEmptyBackspace()) {
                    return true
                }
                return super.deleteSurroundingText(before, after)
            }

            override fun deleteSurroundingTextInCodePoints(before: Int, after: Int): Boolean {
                if (before == 1 && after == 0 && handleEmptyBackspace()) {
                    return true
                }
                return super.deleteSurroundingTextInCodePoints(before, after)
            }

            override fun sendKeyEvent(event: KeyEvent): Boolean {
                // Checking ACTION_DOWN alone keeps the matching key-up from triggering a second
                // step back.
                if (event.action == KeyEvent.ACTION_DOWN &&
                    event.keyCode == KeyEvent.KEYCODE_DEL &&
                    handleEmptyBackspace()
                ) {
                    return true
                }
                return super.sendKeyEvent(event)
            }
        }
    }
}
