/*
 * Builds a focusable button-style card from a fixed layout whose outline view follows the card's
 * focus.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R

class SportDateActionItemView(
    context: Context,
) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val buttonLayout: View
    val titleTextView: TextView
    val outlineView: View

    init {
        inflate(context, R.layout.tv_item_sport_date_action, this)
        buttonLayout = findViewById(R.id.buttonLayout)
        titleTextView = findViewById(R.id.titleTextView)
        outlineView = findViewById(R.id.outlineView)

        isFocusable = true
        // Looks the outline up again from the view passed to the listener, which is this card, and
        // always uses the non-player style.
        onFocusChangeListener = OnFocusChangeListener { view, hasFocus ->
            updateSportOutlineView(view.findViewById(R.id.outlineView), hasFocus, usePlayerStyle = false)
        }
    }
}
