/*
 * Receives a loaded preview bitmap and shows it on the seek bar only if its request is still
 * current.
 */
package tv.beltenia.app.tv.player.views

import android.graphics.Bitmap

internal class SeekBarPreviewCallback(
	private val requestId: Int,
	private val bar: SeekBar
) : (Bitmap) -> Unit {
	override fun invoke(bitmap: Bitmap) {
		// A stale requestId or a bar that has left precision mode drops the bitmap, so late
		// results cannot overwrite newer ones.
		if (requestId != bar.previewRequestId || !bar.isPrecisionMode) {
			return
		}
		bar.previewRequest = null
		bar.previewBitmap = bitmap
		bar.invalidate()
	}
}
