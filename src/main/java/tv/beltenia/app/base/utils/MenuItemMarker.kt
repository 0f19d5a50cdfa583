package tv.beltenia.app.base.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.MenuItem
import androidx.core.content.ContextCompat
import tv.beltenia.app.R

/**
 * Draws a small dot over a menu item's icon, e.g. to show that filters are applied. The state is
 * read back from the icon, so a new marker for the same item continues where the last one left.
 */
class MenuItemMarker(private val context: Context, private val menuItem: MenuItem) {

    private val baseIcon: Drawable? = (menuItem.icon as? MarkedIcon)?.base ?: menuItem.icon

    var isMarkerVisible: Boolean = menuItem.icon is MarkedIcon

    /**
     * Applies the marker state and the item's enabled state to the icon.
     */
    fun updateIcon() {
        val base = baseIcon ?: return
        val icon = if (isMarkerVisible) MarkedIcon(base, Dot(ContextCompat.getColor(context, R.color.red))) else base
        icon.mutate().alpha = if (menuItem.isEnabled) 255 else 128
        menuItem.icon = icon
    }

    private class MarkedIcon(val base: Drawable, dot: Drawable) : LayerDrawable(arrayOf(base, dot))

    /**
     * A filled circle in the top end corner, a quarter of the icon's width across.
     */
    private class Dot(color: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color }

        override fun draw(canvas: Canvas) {
            val radius = bounds.width() / 8f
            canvas.drawCircle(bounds.right - radius, bounds.top + radius, radius, paint)
        }

        override fun setAlpha(alpha: Int) {
            paint.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            paint.colorFilter = colorFilter
        }

        @Deprecated("Deprecated in Java")
        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
