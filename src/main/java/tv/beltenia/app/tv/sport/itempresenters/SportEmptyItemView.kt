/*
 * Wraps a single text view in a plain frame layout for an empty-state row.
 */
package tv.beltenia.app.tv.sport.itempresenters

import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import tv.beltenia.app.R

class SportEmptyItemView(
    context: Context,
) : FrameLayout(context) {

    val textView: TextView

    init {
        inflate(context, R.layout.tv_item_sport_empty, this)
        textView = findViewById(R.id.textView)

        // Not focusable, so focus navigation passes over it.
        isFocusable = false
    }
}
