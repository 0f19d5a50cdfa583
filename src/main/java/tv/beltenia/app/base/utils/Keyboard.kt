package tv.beltenia.app.base.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows the soft keyboard for this view, first moving focus to it unless shouldFocusInput is false.
 */
fun View.showKeyboard(shouldFocusInput: Boolean = true) {
    if (shouldFocusInput) requestFocus()
    // Posted, since the input method accepts the request only once the view is focused in a
    // shown window.
    post {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }
}

/**
 * Hides the soft keyboard opened for this view's window; null when there is no input method.
 */
fun View.hideKeyboard(): Boolean? {
    return (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
        ?.hideSoftInputFromWindow(windowToken, 0)
}

object Keyboard {

    /**
     * Hides the keyboard for whatever view holds focus in the activity; does nothing without one.
     */
    fun hide(activity: Activity?) {
        val focus = activity?.currentFocus ?: return
        focus.hideKeyboard()
    }
}
