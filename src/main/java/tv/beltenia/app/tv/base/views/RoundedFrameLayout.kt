package tv.beltenia.app.tv.base.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import tv.beltenia.app.base.extensions.dip

/**
 * A frame that clips its content to rounded corners. With [scaleContentToWidth] its children are
 * laid out at a fixed width and drawn scaled to the frame's own width, corners included.
 */
class RoundedFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var cornerRadius = context.dip(8).toFloat()
    private var contentWidth = 0
    private var contentScale = 1f

    init {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius * contentScale)
            }
        }
        clipToOutline = true
    }

    fun setRoundedCornersEnabled(enabled: Boolean) {
        clipToOutline = enabled
        invalidateOutline()
    }

    /**
     * Lays the children out [contentWidth] pixels wide and scales them to the frame's width; the
     * [cornerRadius] is given at the content's size and scales with it.
     */
    fun scaleContentToWidth(contentWidth: Int, cornerRadius: Int) {
        this.contentWidth = contentWidth
        this.cornerRadius = cornerRadius.toFloat()
        requestLayout()
        invalidateOutline()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (contentWidth <= 0) {
            contentScale = 1f
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val width = MeasureSpec.getSize(widthMeasureSpec).takeIf {
            MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
        } ?: contentWidth
        contentScale = width.toFloat() / contentWidth
        val childWidthSpec = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY)
        val childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        var contentHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            child.measure(childWidthSpec, childHeightSpec)
            contentHeight = maxOf(contentHeight, child.measuredHeight)
        }
        val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            MeasureSpec.getSize(heightMeasureSpec)
        } else {
            (contentHeight * contentScale).toInt()
        }
        setMeasuredDimension(width, height)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (contentWidth <= 0) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
            child.pivotX = 0f
            child.pivotY = 0f
            child.scaleX = contentScale
            child.scaleY = contentScale
        }
        invalidateOutline()
    }
}
