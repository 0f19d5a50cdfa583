package tv.beltenia.app.tv.player.views

import android.graphics.Bitmap

/**
 * Receives a loaded preview frame for the seek bar.
 */
typealias SeekBarBitmapCallback = (Bitmap) -> Unit
