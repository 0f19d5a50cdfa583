/*
 * A horizontal button bar that controls where focus lands when it enters. Up and down focus
 * searches are offered only one child: the last focused child if it is still visible, otherwise
 * the middle one. Left and right searches see every child. requestChildFocus records which direct
 * child holds focus, and that index feeds the next vertical entry.
 */
package tv.beltenia.app.tv.player.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class ControlBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Stays -1 until a child gains focus, and then holds an index among the direct children.
     */
    private var lastFocusIndex: Int = -1

    private val defaultFocusIndex: Int
        get() = childCount / 2

    init {
        orientation = HORIZONTAL
    }

    override fun addFocusables(allViews: ArrayList<View>, direction: Int, focusableMode: Int) {
        if (direction == FOCUS_UP || direction == FOCUS_DOWN) {
            // Vertical focus enters the bar at the last focused child, or the middle one
            val count = childCount
            // A stale index past the end, or one on a hidden child, falls back to the middle
            // child; an empty bar adds nothing.
            if (lastFocusIndex in 0..< count &&
                getChildAt(lastFocusIndex).visibility == VISIBLE) {
                allViews.add(getChildAt(lastFocusIndex))
            } else if (childCount > 0) {
                allViews.add(getChildAt(defaultFocusIndex))
            }
        } else {
            super.addFocusables(allViews, direction, focusableMode)
        }
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // An explicit focus request starts from the middle child and ignores the remembered one;
        // with 5 children this is index 2.
        lastFocusIndex = defaultFocusIndex

        if (childCount > 0) {
            if (lastFocusIndex in 0..< childCount) {
                val v = getChildAt(lastFocusIndex)
                if (v.visibility == VISIBLE) {
                    return v.requestFocus()
                } else if (lastFocusIndex < defaultFocusIndex) {  // move nextFocus
                    for (i in lastFocusIndex + 1..< childCount) {
                        if (getChildAt(i).visibility == VISIBLE) {
                            return getChildAt(i).requestFocus()
                        }
                    }
                    return false
                } else {  // move previousFocus
                    for (i in lastFocusIndex - 1 downTo 0 ) {
                        if (getChildAt(i).visibility == VISIBLE) {
                            return getChildAt(i).requestFocus()
                        }
                    }
                    return false
                }
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    override fun requestChildFocus(child: View, focused: View) {
        super.requestChildFocus(child, focused)
        lastFocusIndex = indexOfChild(child)
    }
}
