/*
 * Wraps a lambda that takes a bitmap in a function-typed class that passes each bitmap straight
 * through.
 */
package tv.beltenia.app.player.utils

import android.graphics.Bitmap

/**
 * Передаёт полученный битмап в колбэк.
 */
class BitmapCallbackAdapter(private val callback: (Bitmap) -> Unit) : (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        callback.invoke(bitmap)
    }
}
