package tv.beltenia.app.tv.dvr.fragments

import android.view.KeyEvent

/**
 * Key handler for the grid that always returns false, so the key event is never consumed and
 * normal focus handling still runs after it.
 */
class DvrGridKeyListener(private val fragment: DvrGridFragment) :
    (Int) -> Boolean {
    override fun invoke(keyCode: Int): Boolean {
        if (keyCode != KeyEvent.KEYCODE_DPAD_UP) {
            return false
        }
        // Only when the first row already has focus: record position 0 and scroll the grid to it.
        if (fragment.isFirstLineSelected) {
            // setSelectedPosition skips the scroll while the view holder or its adapter does not
            // exist yet.
            fragment.setSelectedPosition(0)
        }
        return false
    }
}
