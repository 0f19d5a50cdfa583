/*
 * Draws a small icon parsed from a vector-style XML resource, filling each path with a color state
 * list resolved for the drawable's current state. The init block walks the XML once. It takes the
 * intrinsic size and viewport from the vector tag and collects each path tag as an IconPath. draw
 * then maps viewport coordinates onto the bounds and fills the paths in document order, so later
 * paths paint over earlier ones. isStateful and onStateChange make state changes trigger a redraw
 * with the matching colors.
 */
package tv.beltenia.app.tv.base.drawables

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.util.Xml
import androidx.core.graphics.PathParser
import org.xmlpull.v1.XmlPullParser
import tv.beltenia.app.R

@SuppressLint("ResourceType")
class TvIconDrawable(
    context: Context,
    iconId: Int
) : Drawable() {

    /**
     * Parsed paths in XML order; paths without pathData are never added.
     */
    private val paths = ArrayList<IconPath>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Viewport size in the XML's own coordinate units, kept at 1 or more so the scale in draw
     * never divides by zero.
     */
    private var viewportWidth = 1f
    private var viewportHeight = 1f
    private var drawableAlpha: Int = 0xff
    /**
     * Pixel size from android:width and android:height, reported as the intrinsic size; it is 0
     * when the attribute is absent.
     */
    var iconWidth: Int = 0
        private set
    var iconHeight: Int = 0
        private set

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun draw(canvas: Canvas) {
        if (bounds.isEmpty) return
        val canvasState = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        // Scaling maps the viewport onto the bounds: a 24-unit viewport drawn into 48px bounds
        // scales by 2.
        canvas.scale(bounds.width() / viewportWidth, bounds.height() / viewportHeight)
        for (path in paths) {
            val partPath = path.path
            val colorStates = path.colors
            // Falls back to the list's default color when no state entry matches.
            val partColor = colorStates.getColorForState(state, colorStates.defaultColor)
            paint.color = partColor
            // After the color is set, paint.alpha is the color's own alpha, which is scaled by
            // drawableAlpha in integer math: a color alpha of 255 with drawableAlpha 128 gives
            // 128.
            paint.alpha = paint.alpha * drawableAlpha / 0xff
            canvas.drawPath(partPath, paint)
        }
        canvas.restoreToCount(canvasState)
    }

    override fun setAlpha(alpha: Int) {
        drawableAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    override fun getAlpha(): Int {
        return drawableAlpha
    }

    override fun isStateful(): Boolean {
        for (path in paths) {
            val colors = path.colors
            // Any single path with state-dependent colors makes the whole drawable stateful.
            if (!colors.isStateful) continue
            return true
        }
        return false
    }

    override fun onStateChange(state: IntArray): Boolean {
        // Returning true only when stateful tells the caller the appearance may have changed; draw
        // reads the new state on the next pass.
        if (!isStateful) return false
        invalidateSelf()
        return true
    }

    override fun getIntrinsicWidth(): Int {
        return iconWidth
    }

    override fun getIntrinsicHeight(): Int {
        return iconHeight
    }

    init {

        // Repeats the property defaults, which stay in effect if the XML has no vector tag.
        viewportWidth = 1.0f
        viewportHeight = 1.0f
        drawableAlpha = 0xff
        // Parses a simplified vector drawable XML: <vector> size/viewport and <path> elements
        context.resources.getXml(iconId).use { xmlParser ->
            while (xmlParser.eventType != XmlPullParser.END_DOCUMENT) {
                if (xmlParser.eventType == XmlPullParser.START_TAG) {
                    val attributeSet = Xml.asAttributeSet(xmlParser)
                    when (xmlParser.name) {
                        "vector" -> {
                            val attributes = context.obtainStyledAttributes(
                                attributeSet,
                                R.styleable.TvIconDrawable
                            )
                            iconWidth = attributes.getDimensionPixelSize(
                                R.styleable.TvIconDrawable_android_width,
                                0
                            )
                            iconHeight = attributes.getDimensionPixelSize(
                                R.styleable.TvIconDrawable_android_height,
                                0
                            )

                            // Viewport values below 1, or missing, become 1.
                            viewportWidth = attributes
                                .getFloat(
                                    R.styleable.TvIconDrawable_android_viewportWidth,
                                    1.0f
                                )
                                .coerceAtLeast(1.0f)
                            viewportHeight = attributes
                                .getFloat(
                                    R.styleable.TvIconDrawable_android_viewportHeight,
                                    1.0f
                                )
                                .coerceAtLeast(1.0f)

                            attributes.recycle()
                        }
                        "path" -> {
                            var path: Path? = null
                            var colors: ColorStateList?
                            val attributes = context.obtainStyledAttributes(
                                attributeSet,
                                R.styleable.TvIconPath
                            )
                            val pathData =
                                attributes.getString(R.styleable.TvIconPath_android_pathData)
                            // A path without pathData leaves path null and is dropped below.
                            if (pathData != null) path = PathParser.createPathFromPathData(pathData)

                            colors =
                                attributes.getColorStateList(R.styleable.TvIconPath_android_fillColor)
                            // A missing fillColor defaults to opaque black.
                            if (colors == null) {
                                colors = ColorStateList.valueOf(Color.BLACK)
                            }
                            if (path != null) paths += IconPath(path, colors)
                            attributes.recycle()
                        }
                    }
                }
                xmlParser.next()
            }
        }
    }

    /**
     * Pairs a parsed path with its fill colors.
     */
    data class IconPath(val path: Path, val colors: ColorStateList)

}
