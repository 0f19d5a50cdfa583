/*
 * The secondary control button, whose text label stays hidden except while its button image holds
 * focus.
 */
package tv.beltenia.app.tv.player.views

import android.content.Context
import android.util.AttributeSet

import androidx.leanback.widget.Action

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.setVisible

class SecondaryButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ControlButton(context, attrs) {

    init {
        inflate(context, R.layout.tv_control_button_secondary, this)
        iconImageView = findViewById(R.id.iconImageView)
        buttonImageView = findViewById(R.id.buttonImageView)
        labelTextView = findViewById(R.id.labelTextView)

        buttonImageView.setOnFocusChangeListener { _, hasFocus ->
            labelTextView.setVisible(hasFocus)
        }
        // Sets the starting state, because the focus listener only reacts to later changes.
        labelTextView.setVisible(buttonImageView.hasFocus())
    }

    override fun populate(action: Action) {
        super.populate(action)
        // Always label1, even when ControlButton used label2 for the content description.
        labelTextView.text = action.label1
    }
}
