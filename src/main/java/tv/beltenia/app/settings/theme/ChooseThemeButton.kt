/*
 * Custom frame layout that inflates its own binding as a child, fills the icon and title from
 * ChooseThemeButton styled attributes at construction, and forwards the check state to its radio
 * button.
 */
package tv.beltenia.app.settings.theme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import tv.beltenia.app.R
import tv.beltenia.app.databinding.ViewChooseThemeButtonBinding

class ChooseThemeButton(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Declared above init so the binding already exists when init runs; attaching to this adds the
     * inflated layout as a child.
     */
    val binding = ViewChooseThemeButtonBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.ChooseThemeButton)

        // Index 0 holds the icon, index 1 the title text
        binding.iconImageView.setImageDrawable(styledAttributes.getDrawable(0))
        binding.titleTextView.text = styledAttributes.getText(1)

        // Recycle only after both reads, since the array must not be used afterwards.
        styledAttributes.recycle()
    }

    fun setChecked(checked: Boolean) {
        binding.radioButton.isChecked = checked
    }
}
