/*
 * Maps key codes through the controls row presenter and dispatches matching actions to the
 * fragment.
 */
package tv.beltenia.app.tv.radio

import android.view.KeyEvent
import android.view.View

class RadioControlsKeyListener(
        private val fragment: RadioPlayerFragment
) : View.OnKeyListener {

    override fun onKey(view: View, keyCode: Int, keyEvent: KeyEvent): Boolean {
        val action = fragment.controlsRowPresenter.getActionForKeyCode(keyCode)
        return if (action != null) {
            if (keyEvent.action == KeyEvent.ACTION_DOWN) {
                fragment.dispatchAction(action, keyEvent)
            }
            // Key up is consumed too, so a mapped key dispatches once per press.
            true
        } else false
    }
}
