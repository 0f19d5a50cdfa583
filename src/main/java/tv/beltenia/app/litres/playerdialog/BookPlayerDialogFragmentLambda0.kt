/*
 * Builds the seek slider's label text, mapping the slider value onto the book duration when a
 * duration is known.
 */
package tv.beltenia.app.litres.playerdialog

import com.google.android.material.slider.LabelFormatter

class BookPlayerDialogFragmentLambda0(
    private val fragment: BookPlayerDialogFragment
) : LabelFormatter {

    override fun getFormattedValue(value: Float): String =
        if (fragment.duration != -1L) {
            // For example, a value of 25 on a slider ending at 100, with a duration of 8000, gives
            // 2000.
            formatTime(((value / fragment._binding!!.seekbar.valueTo) * fragment.duration).toLong())
        } else {
            formatTime(value.toLong())
        }
}
