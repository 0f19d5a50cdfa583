/*
 * Card view for a sport home channel that inflates its layout, centers the logo inside fixed
 * padding and updates the outline on focus.
 */
package tv.beltenia.app.tv.sport.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.leanback.widget.BaseCardView

import tv.beltenia.app.R
import tv.beltenia.app.base.extensions.dipF
import tv.beltenia.app.tv.sport.itempresenters.updateSportOutlineView

class SportHomeChannelItemView(context: Context): BaseCardView(context, null /* attrs */, R.style.Ntv_CardStyle) {
    init {
        inflate(context, R.layout.tv_item_sport_home_channel, this)
        isFocusable = true
    }

    /**
     * These lookups run after the first init block because Kotlin runs initializers in declaration
     * order; placed above it, they would find no views.
     */
    val thumbnailImageView: ImageView = findViewById(R.id.thumbnailImageView)
    val outlineView: View = findViewById(R.id.outlineView)

    init {
        thumbnailImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // Pads 28dp left and right, 22dp top and bottom, converted to whole pixels.
        thumbnailImageView.setPadding(context.dipF(28).toInt(),
            context.dipF(22).toInt(),
            context.dipF(28).toInt(),
            context.dipF(22).toInt())

        setOnFocusChangeListener { view, hasFocus ->
            updateSportOutlineView(outlineView, hasFocus)
        }
    }
}
