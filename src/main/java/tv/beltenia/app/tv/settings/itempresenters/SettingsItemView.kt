/*
 * A leanback card that inflates the settings row layout into itself and restyles its icon and
 * logout label on each focus change. The focus listener passes the new focus state to both update
 * methods, and the two flags decide what each method does. Changing a flag redraws nothing until
 * an update method runs again.
 */
package tv.beltenia.app.tv.settings.itempresenters

import android.content.Context
import android.view.LayoutInflater
import androidx.leanback.widget.BaseCardView
import com.google.android.material.color.MaterialColors
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.gone
import tv.beltenia.app.base.extensions.visible
import tv.beltenia.app.databinding.TvItemSettingsBinding
import tv.beltenia.app.tv.base.ColorProvider

class SettingsItemView(
    context: Context,
) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val binding: TvItemSettingsBinding
    var isIconTintEnabled: Boolean = false
    var showLogoutAction: Boolean = false
    /**
     * Resolves the theme's primary text attribute and falls back to tv_primary_text when the theme
     * does not define it; the unfocused logout label uses it.
     */
    val primaryTextColor = MaterialColors.getColor(
        context,
        R.attr.tv_primary_text_color,
        getColorCompat(R.color.tv_primary_text)
    )

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.tv_item_settings, this, false)
        addView(view)
        binding = TvItemSettingsBinding.bind(view)
        // The false initializer above runs first, so this line leaves tinting enabled.
        isIconTintEnabled = true
        isFocusable = true
        setOnFocusChangeListener { _, hasFocus ->
            updateIconTint(hasFocus)
            updateLogoutAction(hasFocus)
        }
    }

    /**
     * Selected state follows focus even with tinting off, in which case any tint on the drawable
     * is cleared instead.
     */
    fun updateIconTint(focused: Boolean) {
        val imageView = binding.imageView
        imageView.isSelected = focused
        if (!isIconTintEnabled) {
            imageView.drawable.setTintList(null)
            return
        }
        val tintColor = if (focused) {
            getColorCompat(R.color.green_official)
        } else {
            ColorProvider.tvSecondaryTextColor
        }
        imageView.drawable.setTint(tintColor)
    }

    /**
     * With the flag off, the label is hidden and its background dropped, whatever the focus.
     */
    fun updateLogoutAction(focused: Boolean) {
        if (!showLogoutAction) {
            binding.logoutTextView.gone()
            binding.logoutTextView.background = null
            return
        }

        binding.logoutTextView.visible()
        if (focused) {
            binding.logoutTextView.setBackgroundResource(R.drawable.background_item_round_corners_selected)
            binding.logoutTextView.setTextColor(getColorCompat(R.color.white))
        } else {
            binding.logoutTextView.background = null
            binding.logoutTextView.setTextColor(primaryTextColor)
        }
    }
}
