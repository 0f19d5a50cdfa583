/*
 * Builds a focusable leanback card for a serial, choosing one of two layouts by
 * useTransparentBackground and exposing its children as properties for binding. Focus changes
 * restyle the card through updateCardBackground, which is public so it can also be called with an
 * explicit highlight flag.
 */
package tv.beltenia.app.tv.serials.itempresenters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.serials.views.PosterRatingView
import tv.beltenia.app.tv.base.utils.updateLayoutBackground
import tv.beltenia.app.tv.sport.itempresenters.updateSportOutlineView

class SerialItemView(
    context: Context,
    val useTransparentBackground: Boolean
) : BaseCardView(context, null, R.style.Ntv_CardStyle) {
    init {
        // Must run before the lookups below, and the chosen layout decides which children those
        // lookups can find.
        inflate(context, if (useTransparentBackground) R.layout.tv_item_player_serial else R.layout.tv_item_serial, this)
    }

    val thumbnailImageView: ImageView = findViewById(R.id.thumbnailImageView)
    val freeEpisodeSticker: View = findViewById(R.id.freeEpisodeSticker)
    val restrictionTextView: TextView = findViewById(R.id.restrictionTextView)
    val ratingView: PosterRatingView = findViewById(R.id.ratingView)
    val bottomLayout: View = findViewById(R.id.bottomLayout)
    val nameTextView: TextView = findViewById(R.id.nameTextView)
    val purchaseTextView: TextView = findViewById(R.id.purchaseTextView)
    /**
     * Nullable, unlike the other lookups, so a layout without this view leaves it null and the
     * outline update is skipped.
     */
    val outlineView: View? = findViewById(R.id.outlineView)

    init {
        isFocusable = true
        // Focus changes always pass highlighted = true.
        setOnFocusChangeListener { _, hasFocus ->
            updateCardBackground(hasFocus, true)
        }
    }

    fun updateCardBackground(focused: Boolean, highlighted: Boolean) {
        // Transparent cards drop the bottom background and switch to inverse text color, showing
        // focus only through the outline view.
        if (useTransparentBackground) {
            bottomLayout.background = null
            nameTextView.setTextColor(context.getColor(R.color.primary_inverse_text))
            outlineView?.updateSportOutlineView(focused, highlighted, true)
        } else {
            bottomLayout.updateLayoutBackground(focused)
        }
    }
}
