/*
 * Draws an animated on/off toggle: a rounded track fills with the accent color while the thumb
 * slides right and grows. A single progress value from 0 to 1 drives every drawn quantity. The
 * checked setter either jumps progress straight to its end value, when the view is not laid out,
 * or animates it through an ObjectAnimator and a custom Property. onSizeChanged derives track and
 * thumb geometry from the view size, setProgress interpolates between the off and on positions,
 * and onDraw blends colors by progress.
 */
package ru.rustore.sdk.pay.internal.presentation.ui.view

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.Property
import android.view.View
import android.view.animation.DecelerateInterpolator

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils

import ru.rustore.sdk.pay.internal.ThemeColorResolver

import tv.beltenia.app.R

internal class SdkPaySwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs, 0) {

    /**
     * Called only from clicks, with the new state; assigning checked in code does not notify it.
     */
    var listener: ((checked: Boolean) -> Unit)? = null
    var checked: Boolean = false
        set(value) {
            // Equal values return early, so a repeated assignment neither restarts the animation
            // nor redraws.
            if (field == value) return
            field = value
            // Before layout or after detaching there is nothing to animate, so any pending
            // animator is dropped and progress jumps to 0 or 1.
            if (!laidOut) {
                animator?.cancel()
                animator = null
                setProgress(if (value) 1f else 0f)
                return
            }
            animator?.cancel()
            // Starting from the current progress means toggling mid-animation reverses from where
            // the thumb is now.
            animator = ObjectAnimator.ofFloat(
                this,
                progressProperty,
                progress,
                if (value) 1f else 0f,
            ).apply {
                duration = ANIMATION_DURATION_MS
                interpolator = DecelerateInterpolator()
                start()
            }
        }

    private val argbEvaluator = ArgbEvaluator()
    private val accentColor = ThemeColorResolver.resolveColor(context, R.attr.sdk_pay_surface_accent)
    private val offTrackColor = ThemeColorResolver.resolveColor(context, R.attr.sdk_pay_icon_tertiary)
    private val strokeColor = ThemeColorResolver.resolveColor(context, R.attr.sdk_pay_stroke_monochrome)
    private val thumbColor = ThemeColorResolver.resolveColor(context, R.attr.sdk_pay_icon_tertiary)
    /**
     * The dp constants are converted to pixels with the display density.
     */
    private val strokeWidth = DEFAULT_STROKE_WIDTH_DP * resources.displayMetrics.density
    private val thumbSpacing = DEFAULT_THUMB_SPACING_DP * resources.displayMetrics.density
    /**
     * The radius constants are diameters in dp, so they are halved: the thumb radius is 8dp off
     * and grows to 10.5dp on.
     */
    private val thumbRadius = DEFAULT_THUMB_RADIUS_DP * resources.displayMetrics.density / 2f
    private val maxThumbRadius = DEFAULT_MAX_THUMB_RADIUS_DP * resources.displayMetrics.density / 2f
    private val trackInset = TRACK_INSET_DP * resources.displayMetrics.density
    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = android.graphics.Paint.Style.STROKE
        strokeWidth = this@SdkPaySwitchView.strokeWidth
    }
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackRect = RectF()
    private var progress: Float = 0f
    private var cornerRadius: Float = 0f
    private var thumbCenterX: Float = 0f
    private var thumbCenterY: Float = 0f
    private var currentRadius: Float = thumbRadius
    private var thumbOnCenterX: Float = 0f
    private var thumbOffCenterX: Float = 0f
    /**
     * Set in onLayout and cleared on detach; the checked setter uses it to choose between jumping
     * and animating.
     */
    private var laidOut = false
    private var animator: ObjectAnimator? = null
    /**
     * Lets ObjectAnimator read and write progress through setProgress, so each frame recomputes
     * the thumb geometry and invalidates.
     */
    private val progressProperty = object : Property<SdkPaySwitchView, Float>(
        Float::class.java,
        "progress",
    ) {
        override fun get(obj: SdkPaySwitchView): Float = obj.progress

        override fun set(obj: SdkPaySwitchView, value: Float) {
            obj.setProgress(value)
        }
    }

    init {
        // The state flips before the listener runs, so the listener receives the new value.
        setOnClickListener {
            checked = !checked
            listener?.invoke(checked)
        }
        // A disabled switch is drawn at 0.4 alpha; setEnabled keeps this in step.
        setAlpha(if (isEnabled) ALPHA_ENABLED else ALPHA_DISABLED)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        laidOut = false
        animator?.cancel()
        animator = null
    }

    override fun onDraw(canvas: Canvas) {
        // The fill fades in from transparent to the accent color; at progress 0.5 the accent is
        // drawn with alpha 127.
        val activeAlpha = blendColor(
            fraction = progress,
            from = Color.TRANSPARENT,
            to = accentColor,
        )
        accentPaint.color = activeAlpha
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, accentPaint)

        // The outline fades the off color out as the fill fades in, and it is drawn after the fill
        // so it stays on top.
        val inactiveAlpha = blendColor(
            fraction = progress,
            from = offTrackColor,
            to = Color.TRANSPARENT,
        )
        strokePaint.color = inactiveAlpha
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, strokePaint)

        val thumbAlpha = blendColor(
            fraction = progress,
            from = thumbColor,
            to = strokeColor,
        )
        thumbPaint.color = thumbAlpha
        canvas.drawCircle(thumbCenterX, thumbCenterY, currentRadius, thumbPaint)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        laidOut = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps the desired size from dimension resources unless the parent's spec
        // forces an exact or smaller size.
        val desiredWidth = context.resources.getDimensionPixelSize(R.dimen.sdk_pay_switch_width)
        val desiredHeight = context.resources.getDimensionPixelSize(R.dimen.sdk_pay_switch_height)
        setMeasuredDimension(
            View.resolveSize(desiredWidth, widthMeasureSpec),
            View.resolveSize(desiredHeight, heightMeasureSpec),
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // Insetting by half the stroke width keeps the whole stroke inside the view bounds.
        val inset = strokeWidth / 2f
        trackRect.set(inset, inset, w - inset, h - inset)
        thumbCenterY = h / 2f
        cornerRadius = h / 2f
        // At density 2 and w 100 px, the off center is 16 + 16 = 32 and the on center is 100 - (8
        // + 4 + 21) = 67.
        thumbOffCenterX = thumbRadius + trackInset
        thumbOnCenterX =
            w - (thumbSpacing + strokeWidth + maxThumbRadius)
        // These are recomputed from the current progress, so a resize keeps the thumb in its
        // current state.
        currentRadius = thumbRadius + (maxThumbRadius - thumbRadius) * progress
        thumbCenterX = thumbOffCenterX + (thumbOnCenterX - thumbOffCenterX) * progress
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        setAlpha(if (isEnabled) ALPHA_ENABLED else ALPHA_DISABLED)
    }

    private fun setProgress(newProgress: Float) {
        // Linear interpolation: progress 0.5 puts the radius halfway between the two radii and the
        // center halfway between the off and on positions.
        progress = newProgress
        currentRadius = thumbRadius + (maxThumbRadius - thumbRadius) * newProgress
        thumbCenterX = thumbOffCenterX + (thumbOnCenterX - thumbOffCenterX) * newProgress
        // onDraw runs later and reads the values just set.
        invalidate()
    }

    private fun blendColor(
        fraction: Float,
        @ColorInt from: Int,
        @ColorInt to: Int,
    ): Int = when {
        // When one end is fully transparent, the other color is kept and its alpha is replaced by
        // the fraction, so RGB never blends toward the transparent color's zero channels.
        Color.alpha(from) == 0 -> ColorUtils.setAlphaComponent(
            to,
            (fraction * 255).toInt(),
        )
        Color.alpha(to) == 0 -> ColorUtils.setAlphaComponent(
            from,
            ((1f - fraction) * 255).toInt(),
        )
        else -> argbEvaluator.evaluate(fraction, from, to) as Int
    }

    private companion object {
        const val TRACK_INSET_DP = 8f
        const val DEFAULT_STROKE_WIDTH_DP = 2f
        const val DEFAULT_THUMB_SPACING_DP = 4f
        const val DEFAULT_THUMB_RADIUS_DP = 16f
        const val DEFAULT_MAX_THUMB_RADIUS_DP = 21f
        /**
         * At 200 ms, a full toggle animates once per click.
         */
        const val ANIMATION_DURATION_MS = 200L
        const val ALPHA_ENABLED = 1f
        const val ALPHA_DISABLED = 0.4f
    }
}
