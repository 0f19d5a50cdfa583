/*
 * Applies or clears a tint colour on a drawable through a DrawableCompat wrapper and returns that
 * wrapper. A null drawable gives null. Both operations can optionally mutate first, so the change
 * stays off other drawables sharing the same resource state.
 */
package tv.beltenia.app.base.utils

import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat

internal object Tinting {

    fun tint(
        drawable: Drawable?,
        @ColorInt color: Int,
        withMutating: Boolean = false
    ): Drawable? {
        if (drawable == null)
            return null

        val tintWrappedDrawable = DrawableCompat.wrap(drawable)

        // Without mutating, tinting a drawable loaded from resources can also tint every other
        // user of that resource.
        if (withMutating)
            tintWrappedDrawable.mutateDrawable()

        DrawableCompat.setTint(tintWrappedDrawable, color)
        return tintWrappedDrawable
    }

    fun clearTint(drawable: Drawable?, withMutating: Boolean = false): Drawable? {
        if (drawable == null)
            return null

        val tintWrappedDrawable = DrawableCompat.wrap(drawable)

        if (withMutating)
            tintWrappedDrawable.mutateDrawable()

        // Setting a null tint list removes any tint set before.
        DrawableCompat.setTintList(tintWrappedDrawable, null)
        return tintWrappedDrawable
    }

    /**
     * Mutates the drawable, ignoring any runtime exception thrown by `mutate()`.
     */
    private fun Drawable.mutateDrawable() {
        try {
            // The !! turns a null result into an exception, which the catch below ignores like any
            // other runtime failure.
            mutate()!!
        } catch (ignore: RuntimeException) {
        }
    }
}
