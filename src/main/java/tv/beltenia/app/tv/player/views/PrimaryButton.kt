/*
 * The primary control button, which inflates its own layout and binds the three views that
 * ControlButton needs.
 */
package tv.beltenia.app.tv.player.views

import android.content.Context
import android.util.AttributeSet

import androidx.leanback.widget.Action

import tv.beltenia.app.R

class PrimaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ControlButton(context, attrs) {

    init {
        inflate(context, R.layout.tv_control_button_primary, this)
        iconImageView = findViewById(R.id.iconImageView)
        buttonImageView = findViewById(R.id.buttonImageView)
        labelTextView = findViewById(R.id.labelTextView)
    }

    override fun populate(action: Action) {
        super.populate(action)
        // The text label appears only for actions without an icon; with an icon it is cleared, so
        // the button shows the icon alone.
        labelTextView.text = if (action.icon == null) {
            action.label1
        } else {
            null
        }
    }
}
