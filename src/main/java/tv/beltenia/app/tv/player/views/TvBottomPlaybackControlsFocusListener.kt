/*
 * Refreshes the controls' live indicator whenever the watched view gains or loses focus.
 */
package tv.beltenia.app.tv.player.views

import android.view.View

private class TvBottomPlaybackControlsFocusListener(
	private val controls: TvBottomPlaybackControlsView
) : View.OnFocusChangeListener {
	override fun onFocusChange(view: View, hasFocus: Boolean) {
		controls.updateLiveIndicator()
	}
}
