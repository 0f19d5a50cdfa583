/*
 * A base for player control buttons driven by a Leanback Action. Subclasses must assign the three
 * lateinit views before populate or either listener setter is called, or the access throws.
 * populate shows the icon and sets the button image's content description. The setters route
 * clicks and D-pad centre presses on that image to a callback.
 */
package tv.beltenia.app.tv.player.views

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.leanback.widget.Action


abstract class ControlButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    lateinit var iconImageView: ImageView
    lateinit var buttonImageView: ImageView
    lateinit var labelTextView: TextView

    @CallSuper
    open fun populate(action: Action) {
        iconImageView.setImageDrawable(action.getIcon())

        // label2 is used when it is non-empty, otherwise label1, which may be null.
        val labelText = if (action.label2.isNullOrEmpty()) {
            action.label1
        } else {
            action.label2
        }

        // The accessibility event is sent only when the description changes, so repopulating with
        // the same labels stays quiet.
        if (buttonImageView.contentDescription != labelText) {
            buttonImageView.contentDescription = labelText
            buttonImageView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        }
    }

    fun setOnClickListenerMagic(listener: () -> Unit) {
        buttonImageView.setOnClickListener { listener() }
    }

    fun setOnDpadCenterDownListener(listener: () -> Unit) {
        buttonImageView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER
                && event.action == KeyEvent.ACTION_DOWN) {
                listener.invoke()
            }
            // Returning false passes the key on to the view's normal key handling after the
            // callback.
            false
        }
    }
}
