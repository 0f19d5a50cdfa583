package tv.beltenia.app.tv.auth.fragments

import android.view.View
import androidx.leanback.widget.GuidedActionsStylist

/**
 * Moves the cursor of the editable description to the end of its text when it gains focus.
 */
class TvRegisterFragmentOnCreateActionsStylistLambda0Closure(
    private val holder: GuidedActionsStylist.ViewHolder,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            // Selection index equals text length, so the cursor lands after the last character and
            // typing appends instead of overwriting.
            holder.editableDescriptionView.setSelection(holder.editableDescriptionView.text.length)
        }
    }
}
