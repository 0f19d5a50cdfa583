/*
 * Click listener that calls the controls' onWatchMoreListener, and does nothing while it is null.
 */
package tv.beltenia.app.tv.player.views

import android.view.View

private class TvBottomPlaybackControlsWatchMoreClickListener(
	private val controls: TvBottomPlaybackControlsView
) : View.OnClickListener {
	override fun onClick(view: View) {
		controls.onWatchMoreListener?.invoke()
	}
}
