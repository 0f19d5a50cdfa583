/*
 * Builds a settings row as a custom view that inflates a binding with a title, summary, optional
 * icon, switch and badge. The constructor reads styled attributes into the same properties that
 * callers set later, so XML and code reach the child views the same way. The background is either
 * fixed by backgroundType or, in AUTO mode, worked out on every layout pass from the row's place
 * among visible PreferenceView siblings. The bottom divider shows only for top and middle rows.
 * While the switch is visible, a click anywhere on the row toggles it and reports the new state
 * through onSwitchChecked.
 */
package tv.beltenia.app.settings.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dip
import tv.beltenia.app.base.extensions.setVisible
import tv.beltenia.app.base.extensions.showIfTextNotNullOrEmpty
import tv.beltenia.app.databinding.ViewPreferenceBinding

class PreferenceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent true, so the layout's views become direct children of this
     * FrameLayout.
     */
    private val binding = ViewPreferenceBinding.inflate(LayoutInflater.from(context), this, true)

    enum class BackgroundType(val drawableResId: Int) {
        TOP(R.drawable.background_preference_top),
        MIDDLE(R.drawable.background_preference_middle),
        BOTTOM(R.drawable.background_preference_bottom),
        STANDALONE(R.drawable.background_preference_standalone),
        AUTO(-1);

        companion object {
            /**
             * Example: with itemCount 3, positions 0, 1 and 2 give TOP, MIDDLE and BOTTOM. A
             * single item is STANDALONE whatever its position.
             */
            fun fromPosition(position: Int, itemCount: Int): BackgroundType {
                return when {
                    itemCount == 1 -> STANDALONE
                    position == 0 -> TOP
                    position == itemCount - 1 -> BOTTOM
                    else -> MIDDLE
                }
            }
        }
    }

    var backgroundType: BackgroundType = BackgroundType.STANDALONE
        set(value) {
            field = value
            // AUTO leaves the current background and divider as they are; onLayout applies them
            // later.
            if (value != BackgroundType.AUTO) {
                setBackgroundResource(value.drawableResId)
                binding.bottomDivider.isVisible = value == BackgroundType.TOP || value == BackgroundType.MIDDLE
            }
        }

    var title: CharSequence?
        get() = binding.titleTextView.text
        set(value) { binding.titleTextView.text = value }

    var summary: CharSequence?
        get() = binding.summaryTextView.text
        set(value) {
            binding.summaryTextView.text = value
            // Visibility follows the value, so a summary that is null or empty is not shown.
            binding.summaryTextView.showIfTextNotNullOrEmpty(value)
        }

    /**
     * title, summary and setSwitchVisible are backed by binding, not by fields, so the values set
     * here live in the views.
     */
    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceView)

        title = typedArray.getText(R.styleable.PreferenceView_title)
        summary = typedArray.getString(R.styleable.PreferenceView_summary)
        setSwitchVisible(typedArray.getBoolean(R.styleable.PreferenceView_showSwitch, false))

        val iconDrawable = typedArray.getDrawable(R.styleable.PreferenceView_icon)
        binding.titleTextView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null)
        // With an icon, the divider and summary are indented by dip(40) to line up past it;
        // without one they start at zero margin.
        binding.bottomDivider.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = if (iconDrawable != null) context.dip(40) else 0
        }
        binding.summaryTextView.updateLayoutParams<ConstraintLayout.LayoutParams> {
            marginStart = if (iconDrawable != null) context.dip(40) else 0
        }

        // The int attribute is read as an enum ordinal. A missing attribute or any value outside
        // 0..4 gives STANDALONE. Assigning goes through the setter, so a fixed type is applied at
        // once.
        backgroundType = BackgroundType.values()
            .getOrNull(typedArray.getInt(R.styleable.PreferenceView_backgroundType, BackgroundType.STANDALONE.ordinal))
            ?: BackgroundType.STANDALONE

        // Recycled only after every attribute has been read, as TypedArray requires.
        typedArray.recycle()
    }

    var onSwitchChecked: ((Boolean) -> Unit)? = null

    fun setSwitchVisible(visible: Boolean) {
        binding.switchWidget.setVisible(visible)
        isClickable = visible
        // Passing null when the switch is hidden removes the toggle listener, so row clicks stop
        // changing the switch.
        setOnClickListener(
            if (visible) {
                {
                    // The switch is flipped before the callback runs, so an unchecked switch
                    // becomes checked and onSwitchChecked receives true.
                    binding.switchWidget.isChecked = !binding.switchWidget.isChecked
                    onSwitchChecked?.invoke(binding.switchWidget.isChecked)
                }
            } else {
                null
            }
        )
    }

    /** Shows the count in the badge; a count of 0 hides it. */
    fun setBadgeCount(count: Int) {
        binding.badgeTextView.isVisible = count > 0
        // Negative counts hide the badge too; the text is set even while it is hidden.
        binding.badgeTextView.text = count.toString()
    }

    var isSwitchChecked: Boolean
        get() = binding.switchWidget.isChecked
        set(value) {
            // Setting the state from code does not invoke onSwitchChecked; only row clicks do.
            binding.switchWidget.isChecked = value
        }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // In AUTO mode the background depends on the position among visible sibling preferences
        if (backgroundType == BackgroundType.AUTO) {
            (parent as? ViewGroup)?.let { parentGroup ->
                val visibleChildren = parentGroup.children
                    .filter { it is PreferenceView && it.visibility == View.VISIBLE }
                    .toList()
                val index = visibleChildren.indexOf(this)
                // Hidden rows and non-PreferenceView siblings are skipped. For example, with four
                // visible rows, the one at index 3 gets BOTTOM. Each row updates itself only on
                // its own next layout pass.
                val newType = BackgroundType.fromPosition(index, visibleChildren.size)
                binding.bottomDivider.isVisible = newType == BackgroundType.TOP || newType == BackgroundType.MIDDLE
                setBackgroundResource(newType.drawableResId)
            }
        }
    }
}
