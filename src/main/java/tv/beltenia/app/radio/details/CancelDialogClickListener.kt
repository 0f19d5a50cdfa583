/*
 * Cancels the fragment's dialog on click, and does nothing when the dialog is null.
 */
package tv.beltenia.app.radio.details

import android.view.View

internal class CancelDialogClickListener(private val fragment: RadioPlayerDialogFragment) : View.OnClickListener {
    override fun onClick(v: View) = fragment.dialog?.cancel() ?: Unit
}
