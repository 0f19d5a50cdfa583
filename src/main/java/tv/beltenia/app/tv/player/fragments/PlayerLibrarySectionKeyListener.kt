/*
 * Routes D-pad keys on one section tab: up closes the library on the first press, down moves focus
 * into the items at the selected position, and left or right are consumed only at the first or
 * last tab.
 */
package tv.beltenia.app.tv.player.fragments

import android.view.KeyEvent
import android.view.View

class PlayerLibrarySectionKeyListener(
    private val fragment: PlayerLibraryFragment,
    private val index: Int,
) : View.OnKeyListener {
    override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN) return false
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // Repeats of a held up key are consumed without closing again.
                if (event.repeatCount == 0) fragment.dismissInternal(animate = false, restorePlayback = false)
                true
            }

            KeyEvent.KEYCODE_DPAD_DOWN -> {
                fragment.focusItems(fragment.selectedItemPosition())
                true
            }

            // Consume horizontal moves at either end so focus stays on the sections row
            KeyEvent.KEYCODE_DPAD_LEFT -> index == 0
            KeyEvent.KEYCODE_DPAD_RIGHT -> index == fragment.rows.lastIndex
            else -> false
        }
    }
}
