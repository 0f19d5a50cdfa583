/*
 * Turns the keyboard's Go, Done or Next action into a code request through the fragment's
 * presenter.
 */
package tv.beltenia.app.pin.ageConfirm

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class AgeConfirmEditorActionListener(private val fragment: AgeConfirmDialogFragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, i: Int, event: KeyEvent?): Boolean {
        return when (i) {
            EditorInfo.IME_ACTION_GO,
            EditorInfo.IME_ACTION_DONE,
            EditorInfo.IME_ACTION_NEXT -> {
                fragment.presenter.onRequestCodeButtonClick()
                // Returning true consumes these actions; any other action returns false, so the
                // editor handles it.
                true
            }
            else -> false
        }
    }
}
