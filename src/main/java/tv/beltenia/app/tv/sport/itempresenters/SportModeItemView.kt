/*
 * Builds a focusable Leanback card for a sport mode: it inflates its layout, looks up its child
 * views, and on every focus change picks the content background from the selection flag and
 * refreshes the outline view.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.google.android.material.color.MaterialColors
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat
import tv.beltenia.app.base.extensions.getDrawableCompat

internal class SportModeItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    /**
     * Uses the theme attribute's color, or the resource color when the theme does not define that
     * attribute.
     */
    val primaryTextColor = run {
        val defaultPrimaryTextColor = getColorCompat(R.color.tv_primary_text)
        MaterialColors.getColor(this.context, R.attr.tv_primary_text_color, defaultPrimaryTextColor)
    }

    val selectedTextColor = getColorCompat(R.color.primary_inverse_text)

    /**
     * Within this class it is read only on focus change, so setting it alone does not redraw the
     * background.
     */
    var isSelectedMode = false

    /**
     * Inflation must come before the findViewById properties below, because Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    init {
        View.inflate(context, R.layout.tv_item_sport_mode, this)
    }

    val contentLayout = findViewById<View>(R.id.contentLayout)
    val titleTextView = findViewById<TextView>(R.id.titleTextView)
    val outlineView = findViewById<View>(R.id.outlineView)

    init {
        isFocusable = true

        setOnFocusChangeListener { _, hasFocus ->
            contentLayout.background = getDrawableCompat(
                if (isSelectedMode) R.drawable.tv_sport_card_selected_background
                else R.drawable.tv_background_actions_popup
            )

            updateSportOutlineView(outlineView, hasFocus, true)
        }
    }
}
