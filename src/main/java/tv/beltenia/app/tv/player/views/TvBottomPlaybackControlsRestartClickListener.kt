/*
 * Click listener that calls the controls' onRestart callback, and does nothing while it is null.
 */
package tv.beltenia.app.tv.player.views

import android.view.View

private class TvBottomPlaybackControlsRestartClickListener(
	private val controls: TvBottomPlaybackControlsView
) : View.OnClickListener {
	override fun onClick(view: View) {
		controls.onRestart?.invoke()
	}
}
