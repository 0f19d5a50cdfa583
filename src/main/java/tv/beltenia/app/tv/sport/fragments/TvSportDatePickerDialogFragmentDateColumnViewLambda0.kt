/*
 * Re-renders the column with argument 0 whenever its focus changes, whether focus is gained or
 * lost.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.View

internal class TvSportDatePickerDialogFragmentDateColumnViewLambda0(
    private val column: TvSportDatePickerDialogFragment.DateColumnView,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        column.render(0)
    }
}
