/*
 * Builds a focusable card from a fixed layout, exposing its root and title views for a binder to
 * fill.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R

class SportDateArrowItemView(
    context: Context,
) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val rootLayout: View
    val titleTextView: TextView

    init {
        inflate(context, R.layout.tv_item_sport_date_arrow, this)
        rootLayout = findViewById(R.id.rootLayout)
        titleTextView = findViewById(R.id.titleTextView)

        // No focus listener is set, so unlike the broadcast and action cards no outline reacts to
        // focus.
        isFocusable = true
    }
}
