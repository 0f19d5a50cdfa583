/*
 * Turns confirm keys on a view into the controls' play/pause action.
 */
package tv.beltenia.app.tv.player.views

import android.view.KeyEvent
import android.view.View

private class TvBottomPlaybackControlsKeyListener(
	private val controls: TvBottomPlaybackControlsView
) : View.OnKeyListener {
	override fun onKey(view: View, keyCode: Int, event: KeyEvent): Boolean {
		if (
			keyCode != KeyEvent.KEYCODE_DPAD_CENTER &&
			keyCode != KeyEvent.KEYCODE_ENTER &&
			keyCode != KeyEvent.KEYCODE_NUMPAD_ENTER &&
			keyCode != KeyEvent.KEYCODE_BUTTON_A
		) {
			// Other keys return false, so normal key handling continues.
			return false
		}
		// Only the first down press fires. Repeats and key-up events are consumed without acting,
		// so holding the key toggles once.
		if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
			controls.onActionClickListener?.invoke(controls.playPauseAction)
		}
		return true
	}
}
