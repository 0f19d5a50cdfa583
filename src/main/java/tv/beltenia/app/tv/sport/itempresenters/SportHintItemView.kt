/*
 * Builds a hint card with a message and a button, where only the button takes focus and its
 * outline follows that focus.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R

class SportHintItemView(
    context: Context,
) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val textView: TextView
    val buttonLayout: View
    val buttonTextView: TextView
    val buttonOutlineView: View

    init {
        inflate(context, R.layout.tv_item_sport_hint, this)
        textView = findViewById(R.id.textView)
        buttonLayout = findViewById(R.id.buttonLayout)
        buttonTextView = findViewById(R.id.buttonTextView)
        buttonOutlineView = findViewById(R.id.buttonOutlineView)

        isFocusable = false
        // The card itself refuses focus, and FOCUS_AFTER_DESCENDANTS lets focus reach the button
        // inside it.
        descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS

        // Listens on the button rather than the card, so the outline reacts to the button's focus.
        buttonLayout.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            updateSportOutlineView(buttonOutlineView, hasFocus, usePlayerStyle = false)
        }
    }
}
