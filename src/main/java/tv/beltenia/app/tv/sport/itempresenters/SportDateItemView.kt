/*
 * Builds a focusable date card showing a day and a week day. It resolves three text colours once
 * at construction so a binder can switch between them without theme lookups.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import com.google.android.material.color.MaterialColors
import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.getColorCompat

class SportDateItemView(
    context: Context,
) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    /**
     * Mutable flag a binder can set; it starts false and nothing in this class reads it.
     */
    var isSelectedDate = false

    val rootLayout: View
    val dayTextView: TextView
    val weekDayTextView: TextView

    /**
     * Takes the colour from the theme attribute, falling back to the fixed colour resource when
     * the current theme does not define it.
     */
    val primaryTextColor = MaterialColors.getColor(
        context,
        R.attr.tv_primary_text_color,
        getColorCompat(R.color.tv_primary_text)
    )
    val secondaryTextColor = MaterialColors.getColor(
        context,
        R.attr.tv_secondary_text_color,
        getColorCompat(R.color.tv_secondary_text)
    )
    val selectedTextColor = getColorCompat(R.color.primary_inverse_text)

    init {
        inflate(context, R.layout.tv_item_sport_date, this)
        rootLayout = findViewById(R.id.rootLayout)
        dayTextView = findViewById(R.id.dayTextView)
        weekDayTextView = findViewById(R.id.weekDayTextView)

        isFocusable = true
    }
}
