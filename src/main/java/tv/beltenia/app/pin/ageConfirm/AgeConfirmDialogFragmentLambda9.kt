/*
 * Treats the keyboard's Go, Done and Next actions on a text field as a request-code press and
 * forwards them to the presenter.
 */
package tv.beltenia.app.pin.ageConfirm

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class AgeConfirmDialogFragmentLambda9(private val fragment: AgeConfirmDialogFragment) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean =
        when (actionId) {
            // Returning true consumes these actions, while any other action returns false so
            // default editor handling applies.
            EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_NEXT -> {
                fragment.presenter.onRequestCodeButtonClick()
                true
            }
            else -> false
        }
}
