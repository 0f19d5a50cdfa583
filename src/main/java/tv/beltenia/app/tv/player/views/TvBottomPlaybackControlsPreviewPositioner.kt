/*
 * Centres the preview horizontally over the seek bar thumb, kept inside the timeline.
 */
package tv.beltenia.app.tv.player.views

import android.view.View

private class TvBottomPlaybackControlsPreviewPositioner(
	private val controls: TvBottomPlaybackControlsView,
	private val preview: View
) : Runnable {
	override fun run() {
		val previewX = controls.seekBar.left + controls.seekBar.thumbCenterX - preview.width / 2f
		// For example, with a timeline of 1000 and a preview of 200, x ranges from 0 to 800. A
		// wider preview clamps to 0.
		val maxPreviewX = (controls.timelineLayout.width - preview.width).coerceAtLeast(0)
		preview.x = previewX.coerceIn(0f, maxPreviewX.toFloat())
	}
}
