/*
 * Wraps a SeekBarBitmapCallback as a plain Kotlin (Bitmap) -> Unit function, passing each bitmap
 * on unchanged.
 */
package tv.beltenia.app.player.utils

import android.graphics.Bitmap
import tv.beltenia.app.tv.player.views.SeekBarBitmapCallback

class SeekBarBitmapCallbackFunction(private val callback: SeekBarBitmapCallback): (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        callback.invoke(bitmap)
    }
}
