/*
 * Wraps an inflated layout of a title, a subtitle and a radio button behind properties. Callers
 * set the text and checked state without touching the binding.
 */
package tv.beltenia.app.pin.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.databinding.ViewAgeControlButtonBinding

class AgeControlButton(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs, 0) {

    private val binding: ViewAgeControlButtonBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_age_control_button, this, false)
        addView(view)
        binding = ViewAgeControlButtonBinding.bind(view)
    }

    /**
     * The getter never returns null despite the nullable type, because it converts the current
     * TextView text to a string.
     */
    var subtitle: String?
        get() = binding.subtitleTextView.text.toString()
        set(value) {
            // showIfTextNotNullOrEmpty decides visibility and text based on whether the value is
            // null or empty.
            binding.subtitleTextView.showIfTextNotNullOrEmpty(value)
        }

    var title: String
        get() = binding.titleTextView.text.toString()
        set(value) {
            binding.titleTextView.text = value
        }

    /**
     * Only the radio button's checked state changes; this class never reads it back.
     */
    fun setChecked(isChecked: Boolean) {
        binding.radioButton.isChecked = isChecked
    }
}
