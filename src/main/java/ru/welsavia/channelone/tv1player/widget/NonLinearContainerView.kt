/*
 * Places every child view in one rectangle derived from the video resolution, a stretch mode and a
 * position given as fractions of the video. onMeasure and onLayout both go through calculate.
 * calculate fits the video into the view's size with getStretched, centres it, and maps the
 * fractional position onto it with getCalculatedPosition. Until setVideoResolution has been
 * called, calculate returns null, so children are neither measured to the computed size nor laid
 * out. Both setters request a new layout, so their changes apply on the next layout pass.
 */
package ru.welsavia.channelone.tv1player.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.VisibleForTesting
import androidx.core.view.forEach

class NonLinearContainerView(
    context: Context,
    attrs: AttributeSet?
) : ViewGroup(context, attrs) {
    /**
     * Video content resolution in pixels
     */
    private var videoResolution: Size? = null

    /**
     * Video content resolution in pixels
     */
    @VisibleForTesting
    fun setVideoResolution(width: Int, height: Int, stretch: Int) {
        // The stretch mode is stored here as well, so it is in place before the layout pass that
        // requestLayout schedules.
        this.stretch = stretch
        videoResolution = Size(width.toFloat(), height.toFloat())
        requestLayout()
        invalidate()
    }

    /**
     * Non-linear container position inside the video view as fractions of the video size
     */
    private var position = Position(0f, 0f, 1f, 1f)

    /**
     * Non-linear container position inside the video view as fractions of the video size
     */
    @VisibleForTesting
    fun setPositions(left: Float, top: Float, width: Float, height: Float) {
        position = Position(left, top, width, height)
        requestLayout()
        invalidate()
    }

    /**
     * Stretch mode
     */
    private var stretch: Int = 3

    //Stretch value
    // 1 - fit to container height
    // 2 - fit to container width
    // 3 - fit to height for landscape containers, to width otherwise
    // other - fill the container
    fun getStretched(containerSize: Size, videoSize: Size, stretch: Int): Size {
        // These are float divisions, so a zero video dimension yields Infinity or NaN instead of
        // throwing.
        val ratioWH = videoSize.height / videoSize.width
        val ratioHW = videoSize.width / videoSize.height
        when (stretch) {
            1 -> {
                return Size(containerSize.height * ratioHW, containerSize.height)
            }
            2 -> {
                return Size(containerSize.width, containerSize.width * ratioWH)
            }
            3 -> {
                // Example: a 1920x1080 container with 1280x720 video takes this branch and gives
                // 1920x1080; a 1080x1920 container takes the else branch and gives 1080x607.5.
                if (containerSize.width / containerSize.height > 1) {
                    return Size(containerSize.height * ratioHW, containerSize.height)
                } else {
                    return Size(containerSize.width, containerSize.width * ratioWH)
                }
            }
            else -> return Size(containerSize.width, containerSize.height)
        }
    }

    fun getCalculatedPosition(
        containerSize: Size,
        convertedSize: Size,
        contentPosition: Position
    ): Position {
        // The stretched video is centred in the container, and the fractional offsets are measured
        // from its corner. With container 1080x1920, video 1080x607.5 and position (0.5, 0.5, 0.5,
        // 0.5), the result is left 540, top 960, width 540, height 303.75.
        val calcLeftPx = containerSize.width / 2 - convertedSize.width / 2 +
                (convertedSize.width * contentPosition.left)
        val calcTopPx = containerSize.height / 2 - convertedSize.height / 2 +
                (convertedSize.height * contentPosition.top)
        val calcWidthPx = convertedSize.width * (contentPosition.width)
        val calcHeightPx = convertedSize.height * (contentPosition.height)

        return Position(calcLeftPx, calcTopPx, calcWidthPx, calcHeightPx)
    }

    fun calculate(widthSize: Float, heightSize: Float): Position? {
        // Without a resolution no size can be derived, so null tells both callers to skip child
        // sizing.
        val videoResolution = videoResolution ?: return null
        val size = Size(widthSize, heightSize)
        return getCalculatedPosition(
            size,
            getStretched(size, videoResolution, stretch),
            position
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val viewWidth = right - left
        val viewHeight = bottom - top
        // The view's own size, taken from its bounds rather than its absolute coordinates, is
        // used, so the rectangle is relative to this view.
        val calculated = calculate(viewWidth.toFloat(), viewHeight.toFloat())
        if (calculated != null) {
            forEach {
                // Every child gets the same rectangle, and the float edges are truncated by toInt.
                it.layout(
                    calculated.left.toInt(),
                    calculated.top.toInt(),
                    (calculated.left + calculated.width).toInt(),
                    (calculated.top + calculated.height).toInt()
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val viewWidthMode = MeasureSpec.getMode(widthMeasureSpec)
        val viewWidth = MeasureSpec.getSize(widthMeasureSpec).toFloat()
        val viewHeightMode = MeasureSpec.getMode(heightMeasureSpec)
        val viewHeight = MeasureSpec.getSize(heightMeasureSpec).toFloat()
        // The spec sizes are used as the container size in every measure mode, and children are
        // measured EXACTLY to the computed rectangle.
        val calculated = calculate(viewWidth, viewHeight)
        if (calculated != null) {
            measureChildren(
                MeasureSpec.makeMeasureSpec(
                    calculated.width.toInt(),
                    MeasureSpec.EXACTLY
                ),
                MeasureSpec.makeMeasureSpec(calculated.height.toInt(), MeasureSpec.EXACTLY)
            )
        }
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec)
    }

    data class Size(
        val width: Float,
        val height: Float
    )

    /**
     * Holds fractions of the video for the stored position and pixel values for the result of
     * getCalculatedPosition.
     */
    data class Position(
        val left: Float,
        val top: Float,
        val width: Float,
        val height: Float
    )

    companion object
}
