/*
 * RecyclerView that records where each intercepted touch event happened, so other code can read
 * the latest position from lastTouchPoint.
 */
package tv.beltenia.app.base.views

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewWithTouchIntercept : RecyclerView {

    val lastTouchPoint: Point = Point()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Raw coordinates are relative to the screen rather than to this view, and they are cut
        // down to whole pixels.
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()

        lastTouchPoint.set(x, y)

        // Recording the point does not change whether the event is intercepted.
        return super.onInterceptTouchEvent(ev)
    }
}
