/*
 * RelativeLayout that reports its size to callback whenever it differs from the last reported
 * size. onMeasure and onLayout compare against the same stored pair, so a size seen in both passes
 * is reported once. onMeasure uses the spec size, which can be an upper bound rather than the
 * final size, so one layout may report twice. The stored pair starts at 0x0, so a zero-sized first
 * pass reports nothing.
 */
package ru.welsavia.channelone.tv1player.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class FragmentContainerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    private var beforeWidthSize = 0
    private var beforeHeightSize = 0
    /**
     * Null means sizes are still tracked but not reported.
     */
    var callback: ((Int, Int) -> Unit)? = null

    fun setChangeSizeListener(callback: (Int, Int) -> Unit) {
        this.callback = callback
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val newWidth = r - l
        val newHeight = b - t

        // Example: stored 1080x600, new bounds 1080x608: height differs, so the pair becomes
        // 1080x608 and callback gets (1080, 608).
        if (beforeWidthSize != newWidth || beforeHeightSize != newHeight) {
            beforeWidthSize = newWidth
            beforeHeightSize = newHeight
            callback?.invoke(newWidth, newHeight)
        }

        // callback runs before children are laid out.
        super.onLayout(changed, l, t, r, b)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newWidth = MeasureSpec.getSize(widthMeasureSpec)
        val newHeight = MeasureSpec.getSize(heightMeasureSpec)

        if (beforeWidthSize != newWidth || beforeHeightSize != newHeight) {
            beforeWidthSize = newWidth
            beforeHeightSize = newHeight
            callback?.invoke(newWidth, newHeight)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
