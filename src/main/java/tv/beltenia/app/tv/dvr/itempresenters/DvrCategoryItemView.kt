/*
 * Leanback card that inflates the DVR category layout into itself with the card style and exposes
 * its text view for a presenter to fill.
 */
package tv.beltenia.app.tv.dvr.itempresenters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R

class DvrCategoryItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val selectedCategoryTextView: TextView

    init {
        View.inflate(context, R.layout.tv_item_dvr_category, this)

        selectedCategoryTextView = findViewById(R.id.selectedCategoryTextView)

        // The card itself takes no focus.
        isFocusable = false
    }
}
