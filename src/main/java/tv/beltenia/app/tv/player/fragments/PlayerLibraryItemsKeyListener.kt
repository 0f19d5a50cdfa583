/*
 * Handles D-pad keys at the dialog level while the items grid has focus: up either returns focus
 * to the selected section tab or closes the library, and down is swallowed.
 */
package tv.beltenia.app.tv.player.fragments

import android.content.DialogInterface
import android.view.KeyEvent

class PlayerLibraryItemsKeyListener(
    private val fragment: PlayerLibraryFragment,
    private val focusSections: Boolean,
) : DialogInterface.OnKeyListener {
    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (event.action != KeyEvent.ACTION_DOWN || !fragment.itemsView.hasFocus()) return false
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                if (focusSections) {
                    fragment.sectionsLayout.getChildAt(fragment.selectedSection).requestFocus()
                } else if (event.repeatCount == 0) {
                    fragment.dismissInternal(animate = false, restorePlayback = false)
                }
                return true
            }

            // Every down press is consumed, so focus never moves downward from the grid.
            KeyEvent.KEYCODE_DPAD_DOWN -> return true
        }
        return false
    }
}
