/*
 * A control row that, when focus is requested again, keeps it on the descendant that already has
 * it. Key events that none of its children consume are passed to an optional listener.
 */
package tv.beltenia.app.tv.player.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.widget.LinearLayout

class PlaybackControlsRowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    var onUnhandledKeyListener: ((KeyEvent) -> Boolean)? = null

    override fun hasOverlappingRendering() = false

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        // findFocus gives the focused view in this subtree, or null, in which case the usual
        // descendant search runs.
        findFocus()?.apply {
            if (requestFocus(direction, previouslyFocusedRect)) {
                return true
            }
        }
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (super.dispatchKeyEvent(event)) {
            return true
        }
        // With no listener set, an unconsumed key reports false.
        return onUnhandledKeyListener?.invoke(event) ?: false
    }
}
