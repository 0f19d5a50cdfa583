/*
 * Draws a rounded-rectangle focus outline whose stroke is surrounded by a soft glow made of eight
 * stacked strokes that get wider and fainter outward. inflate reads the color, width and placement
 * from XML attributes. updateOutlineBounds then turns the current bounds into the stroke's center
 * rectangle and, for outside placement, an inverse clip path. onBoundsChange reruns it, and draw
 * only reads what it prepared. With outside placement the stroke and glow sit beyond the bounds,
 * and getDirtyBounds grows the bounds to cover them.
 */
package tv.beltenia.app.tv.base.drawables

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.core.graphics.ColorUtils
import org.xmlpull.v1.XmlPullParser
import tv.beltenia.app.R
import kotlin.math.ceil
import kotlin.math.roundToInt

@Keep
class TvFocusOutlineDrawable() : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private var strokeWidth: Float = 0f
    private var cornerRadius: Float = 0f
    private var glowRadius: Float = 0f
    private var outlineOutside: Boolean = false
    private val outlineBounds = RectF()
    private val glowInnerBounds = RectF()
    private val glowClipPath = Path().apply {
        fillType = Path.FillType.INVERSE_WINDING
    }
    private val dirtyBounds = Rect()
    private var drawableAlpha = 0xff

    private fun updateOutlineBounds() {
        glowClipPath.rewind()
        glowClipPath.fillType = Path.FillType.INVERSE_WINDING
        // Empty bounds leave outlineBounds empty, which makes draw skip all drawing.
        if (bounds.isEmpty) {
            outlineBounds.setEmpty()
            return
        }
        outlineBounds.set(bounds)
        // Half the stroke width moves the stroke's center line so the stroke lies entirely inside
        // the bounds, or entirely outside when outlineOutside is set; with a 4px stroke the
        // rectangle is inset by 2 or by -2.
        val lineOffset = (if (outlineOutside) -1 else 1) * strokeWidth / 2f
        outlineBounds.inset(lineOffset, lineOffset)
        if (outlineOutside) {
            // Clip path excludes the area inside the outline so the glow is drawn only outside
            glowInnerBounds.set(bounds)
            // The inner edge of the glow is the outer edge of the stroke, one full stroke width
            // beyond the bounds, and the corner radius grows by the same amount so the curves stay
            // concentric; the stroke itself falls inside this excluded area.
            glowInnerBounds.inset(-strokeWidth, -strokeWidth)
            val glowInnerRadius = cornerRadius + strokeWidth
            glowClipPath.addRoundRect(
                glowInnerBounds,
                glowInnerRadius,
                glowInnerRadius,
                Path.Direction.CW
            )
        }
    }

    override fun draw(canvas: Canvas) {
        if (outlineBounds.isEmpty) {
            return
        }
        // Outside placement shifts the center line outward by half a stroke, so the radius grows
        // to match: radius 8 with a 4px stroke becomes 10.
        val cornerRadius =
            cornerRadius + (if (outlineOutside) strokeWidth / 2f else 0f)
        // Setting paint.alpha rewrites the alpha byte of paint.color, so the configured color is
        // saved here and restored before the final stroke.
        val outlineColor = paint.color
        val canvasState = canvas.save()
        if (outlineOutside) {
            canvas.clipPath(glowClipPath)
            // The outside glow uses the outline color blended 35% toward white.
            paint.color = ColorUtils.blendARGB(outlineColor, Color.WHITE, 0.35f)
        }
        // Glow: progressively narrower strokes with increasing alpha
        val n = 8
        // Widths run from strokeWidth + 2·glowRadius at i = 8 down to strokeWidth + glowRadius/4
        // at i = 1, so the widest stroke is drawn first and the glow reaches glowRadius past each
        // stroke edge.
        for (i in n downTo 1) {
            paint.strokeWidth = strokeWidth + glowRadius * i / (n / 2f)
            // Alpha rises as strokes narrow; at full alpha with inside placement the widest gets
            // round(255·0.012) = 3 and the narrowest round(8·255·0.012) = 24, and overlapping
            // strokes add up near the line.
            paint.alpha = ((n + 1 - i) * drawableAlpha * (if (outlineOutside) 0.75e-2f else 1.2e-2f)).roundToInt()
            canvas.drawRoundRect(outlineBounds, cornerRadius, cornerRadius, paint)
        }
        // The clip is removed before the solid stroke, because the clip excludes the stroke's own
        // area.
        canvas.restoreToCount(canvasState)
        paint.strokeWidth = strokeWidth
        paint.color = outlineColor
        // The final stroke takes its alpha from drawableAlpha alone, replacing any alpha in the
        // configured color.
        paint.alpha = drawableAlpha
        canvas.drawRoundRect(outlineBounds, cornerRadius, cornerRadius, paint)
    }

    override fun getAlpha(): Int {
        return drawableAlpha
    }

    override fun getDirtyBounds(): Rect {
        dirtyBounds.set(bounds)
        // Bounds grow by the glow reach, plus the stroke width when outside, rounded up:
        // glowRadius 6.5 with a 4px outside stroke gives 11.
        val offset = ceil(glowRadius + if (outlineOutside) strokeWidth else 0f).toInt()
        dirtyBounds.inset(-offset, -offset)
        return dirtyBounds
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun inflate(
        resources: Resources,
        parser: XmlPullParser,
        attrs: AttributeSet,
        theme: Resources.Theme?
    ) {
        super.inflate(resources, parser, attrs, theme)
        val density = resources.displayMetrics.density
        cornerRadius = resources.getDimension(R.dimen.lb_rounded_rect_corner_radius)
        // Without a theme, the attributes are read through Resources instead of the theme.
        val attributes = if (theme != null) {
            theme.obtainStyledAttributes(attrs, R.styleable.TvFocusOutlineDrawable, 0, 0)
        } else {
            resources.obtainAttributes(attrs, R.styleable.TvFocusOutlineDrawable)
        }
        with(paint) {
            color = attributes
                .getColor(R.styleable.TvFocusOutlineDrawable_android_color, resources.getColor(R.color.green_official, theme))
        }
        // The default stroke width is 2dp converted to pixels.
        strokeWidth = attributes.getDimension(R.styleable.TvFocusOutlineDrawable_android_width, density * 2f)
        outlineOutside = attributes.getBoolean(R.styleable.TvFocusOutlineDrawable_outlineOutside, false)
        attributes.recycle()
        // The glow radius depends on placement, so it is read only after outlineOutside is known.
        this.glowRadius = resources.getDimension(
            if (outlineOutside) R.dimen.tv_focus_outline_glow_radius_outside
            else R.dimen.tv_focus_outline_glow_radius_inside
        )
        // Recomputes the geometry because stroke width and placement may have changed since the
        // last bounds change.
        updateOutlineBounds()
    }

    override fun onBoundsChange(bounds: Rect) {
        updateOutlineBounds()
    }

    override fun setAlpha(alpha: Int) {
        // An unchanged alpha skips the redraw request.
        if (drawableAlpha == alpha) {
            return
        }
        drawableAlpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }
}
