/*
 * Error panel with a title, detail text and one action button. It sets its own layout params to
 * fill a FrameLayout parent, centered. The button's key listener leaves confirm keys (D-pad
 * center, enter, numpad enter) to the button's normal click handling. Every other key event goes
 * to onKeyEventListener, and a missing listener counts as unhandled. hasAction reflects only the
 * button's visibility.
 */
package tv.beltenia.app.tv.player.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import tv.beltenia.app.R

class TvPlayerErrorView(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs) {

    data class Action(
        val text: String,
        val onClick: () -> Unit,
    )

    val titleView: TextView
    val detailView: TextView
    val actionButton: Button

    val hasAction: Boolean
        get() = actionButton.isVisible

    var onKeyEventListener: ((event: KeyEvent) -> Boolean)? = null

    init {
        // These params take effect when the view is added to a FrameLayout without params of its
        // own.
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )

        View.inflate(context, R.layout.tv_view_player_error, this)
        titleView = findViewById(R.id.errorTitleTextView)
        detailView = findViewById(R.id.errorDetailTextView)
        actionButton = findViewById(R.id.errorActionButton)

        actionButton.setOnKeyListener { _, keyCode, event ->
            when {
                // Returning false lets the button's own click handling process confirm keys.
                keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER ||
                    keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER -> false
                event != null -> onKeyEventListener?.invoke(event) ?: false
                else -> false
            }
        }
    }
}
