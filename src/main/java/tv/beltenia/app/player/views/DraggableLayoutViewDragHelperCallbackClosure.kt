/*
 * Lets the user drag the DraggableLayout's dragView by answering ViewDragHelper's questions about
 * capture, clamping and release. The bottom and right states of the layout decide which axis may
 * move. While the view moves it is scaled and contentView is faded and kept directly below it. On
 * release, velocity or position picks one of four targets: closing to the left, closing to the
 * right, minimize or maximize. Layout requests deferred in pendingLayoutRequest run once the
 * helper reports idle.
 */
package tv.beltenia.app.player.views

import android.content.Context
import android.view.View
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import kotlin.math.max
import kotlin.math.min
import tv.beltenia.app.base.extensions.dip

class DraggableLayoutViewDragHelperCallbackClosure(
        private val layout: DraggableLayout,
        private val context: Context
) : ViewDragHelper.Callback() {

    override fun tryCaptureView(view: View, pointerId: Int): Boolean {
        return view == layout.dragView
    }

    override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
        // Horizontal moves are accepted at the bottom when the view is not at the right, or at
        // bottom-right once |dx| exceeds 5; otherwise the view keeps its current left.
        return if (layout.isDragViewAtBottom() && layout.isDragViewAtRight() && Math.abs(dx) > 5 || layout.isDragViewAtBottom() && !layout.isDragViewAtRight()) {
            left
        } else {
            layout.dragView.left
        }
    }

    override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
        // Outside the bottom state, or at bottom-right with |dy| of at least 15, top is clamped
        // between paddingTop and the bottom edge minus dragView's bottom padding; otherwise it is
        // pinned to the bottom.
        return if (layout.isDragViewAtBottom() && layout.isDragViewAtRight() && Math.abs(dy) >= 15 || !layout.isDragViewAtBottom() || !layout.isDragViewAtRight() && !layout.isDragViewAtBottom()) {
            min(max(top, layout.paddingTop), layout.height
                    - layout.dragView.height - layout.dragView.paddingBottom)
        } else {
            layout.height - layout.dragView.height
        }
    }

    override fun getViewHorizontalDragRange(child: View) = 5

    override fun getViewVerticalDragRange(child: View) = 15

    override fun onViewDragStateChanged(state: Int) {
        // The flag is cleared before requestLayout, so one deferred request runs once per idle
        // transition.
        if (state == ViewDragHelper.STATE_IDLE && layout.pendingLayoutRequest) {
            layout.pendingLayoutRequest = false
            layout.requestLayout()
        }
    }

    override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
        if (layout.isDragViewAtBottom()) {
            layout.dragView.alpha = 1f
            return
        }

        if (layout.dragView.alpha < 1f) {
            layout.dragView.alpha = 1f
        }

        // Example: layout height 1000, dragView height 200, top 400 gives ratio 0.5, scale 0.75
        // and contentView alpha 0.95.
        var ratio: Float = layout.dragView.top.toFloat() / (layout.height - layout.dragView.height)
        if (ratio > 0.01F) {
            layout.eventListener?.onSliding()
            ratio = layout.dragView.top.toFloat() / (layout.height - layout.dragView.height)
        }

        val scale = 1 - ratio / 2
        layout.dragView.scaleX = scale
        layout.dragView.scaleY = scale
        // The pivot sits 30 px in from the right and 20 dp up from the bottom, so shrinking pulls
        // the view toward that corner.
        layout.dragView.pivotX = (layout.dragView.width - 30).toFloat()
        layout.dragView.pivotY = (layout.dragView.height - context.dip(20)).toFloat()

        layout.contentView.alpha = 0.9F + 0.1F * (1 - ratio)
        layout.contentView.y = layout.dragView.bottom.toFloat()
    }

    override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
        super.onViewReleased(releasedChild, xvel, yvel)
        if (layout.isDragViewAtBottom() && !layout.isDragViewAtRight()) {
            // Flings past 1500 px/s decide first; otherwise, with width 1000, a right edge minus
            // 30 below 600 closes left, above 1250 closes right, and anything between minimizes.
            if (xvel < 0 && xvel <= -1500) {
                closeToLeft()
            } else if (xvel > 0 && xvel >= 1500) {
                closeToRight()
            } else if (layout.dragView.right - 30 < layout.width * 0.6) {
                closeToLeft()
            } else if (layout.dragView.right - 30 > layout.width * 1.25) {
                closeToRight()
            } else {
                layout.minimize()
            }
        } else {
            // Move at vertical direction
            if (yvel < 0 && yvel <= -1000) {
                layout.maximize()
            } else if (yvel > 0 && yvel >= 1000) {
                layout.minimize()
            } else {
                // Without a fling past 1000 px/s, a view whose centre lies above mid-height
                // maximizes.
                if (layout.dragView.y + layout.dragView.height * 0.5F < layout.height * 0.5) {
                    layout.maximize()
                } else {
                    layout.minimize()
                }
            }
        }
    }

    fun closeToLeft() {
        // The target is one view width off the left edge at the bottom row; invalidation and
        // onLayoutClosed happen only when smoothSlideViewTo reports the slide must continue.
        val captured = layout.viewDragHelper.smoothSlideViewTo(layout.dragView, -layout.dragView.width,
                layout.height - layout.dragView.height)
        if (captured) {
            ViewCompat.postInvalidateOnAnimation(layout)
            layout.eventListener?.onLayoutClosed()
        }
    }

    fun closeToRight() {
        val captured = layout.viewDragHelper.smoothSlideViewTo(layout.dragView,
                layout.dragView.width, layout.height - layout.dragView.height)
        if (captured) {
            ViewCompat.postInvalidateOnAnimation(layout)
            layout.eventListener?.onLayoutClosed()
        }
    }

}
