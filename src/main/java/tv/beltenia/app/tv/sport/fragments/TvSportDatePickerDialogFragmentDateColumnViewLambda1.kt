/*
 * Maps remote-control keys on a date column to column actions: up and down move the selection by
 * one step, and center or enter submits.
 */
package tv.beltenia.app.tv.sport.fragments

import android.view.KeyEvent
import android.view.View

internal class TvSportDatePickerDialogFragmentDateColumnViewLambda1(
    private val column: TvSportDatePickerDialogFragment.DateColumnView,
) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only the down phase acts, so one press moves once; other actions return false unhandled.
        if (event.action != KeyEvent.ACTION_DOWN) return false
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                column.moveSelection(-1)
                return true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                column.moveSelection(1)
                return true
            }
            KeyEvent.KEYCODE_DPAD_CENTER,
            KeyEvent.KEYCODE_ENTER -> {
                column.onSubmit()
                return true
            }
        }
        return false
    }
}
