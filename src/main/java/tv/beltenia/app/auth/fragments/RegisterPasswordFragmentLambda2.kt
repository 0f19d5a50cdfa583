/*
 * Handles editor actions for a text field by starting registration on the Go, Next or Done
 * keyboard actions.
 */
package tv.beltenia.app.auth.fragments

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class RegisterPasswordFragmentLambda2(
    private val fragment: RegisterPasswordFragment
) : TextView.OnEditorActionListener {
    override fun onEditorAction(
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        val isActionAccepted = actionId == EditorInfo.IME_ACTION_GO ||
            actionId == EditorInfo.IME_ACTION_NEXT ||
            actionId == EditorInfo.IME_ACTION_DONE
        // Other actions return false so the view's default handling still runs; returning true
        // marks the action as consumed.
        if (!isActionAccepted) {
            return false
        }
        fragment.submitRegister()
        return true
    }
}
