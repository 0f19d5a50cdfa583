/*
 * Keeps this FrameLayout at a 16:9 height derived from its width, unless isFullscreen is set, in
 * which case the parent's specs pass through unchanged; changing the flag requests a new layout.
 */
package tv.beltenia.app.player.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PlayerLayout(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

    var isFullscreen: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isFullscreen) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        } else {
            val width = MeasureSpec.getSize(widthMeasureSpec)
            // Example: width 1080 gives 607.5, truncated to 607 px.
            val height = width / 1.7777778f
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height.toInt(),
                    MeasureSpec.EXACTLY))
        }
    }
}
