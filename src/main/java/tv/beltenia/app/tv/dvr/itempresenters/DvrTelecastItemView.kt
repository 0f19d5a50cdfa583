/*
 * Leanback card for one DVR telecast. It inflates its layout into itself with the card style and
 * caches each child view once in a field for a presenter to fill. It is focusable, and each focus
 * change restyles the bottom area through updateLayoutBackground.
 */
package tv.beltenia.app.tv.dvr.itempresenters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.serials.views.PosterRatingView
import tv.beltenia.app.tv.base.utils.updateLayoutBackground

class DvrTelecastItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {

    val imageView: ImageView
    val restrictionTextView: TextView
    val ratingView: PosterRatingView
    val bottomLayout: View
    val nameTextView: TextView
    val expiryTimeTextView: TextView
    val liveLayout: View
    val liveDotView: View
    val purchaseTextView: TextView

    init {
        // Inflation must come before the lookups below, since they search only this card's
        // children; a missing id would fail the non-null fields.
        View.inflate(context, R.layout.tv_item_dvr_telecast, this)

        imageView = findViewById(R.id.imageView)
        restrictionTextView = findViewById(R.id.restrictionTextView)
        ratingView = findViewById(R.id.ratingView)
        bottomLayout = findViewById(R.id.bottomLayout)
        nameTextView = findViewById(R.id.nameTextView)
        expiryTimeTextView = findViewById(R.id.expiryTimeTextView)
        liveLayout = findViewById(R.id.liveLayout)
        liveDotView = findViewById(R.id.liveDotView)
        purchaseTextView = findViewById(R.id.purchaseTextView)

        isFocusable = true
        // Gets true on gaining focus and false on losing it, so the bottom layout background
        // follows the card's focus.
        setOnFocusChangeListener { _, hasFocus ->
            bottomLayout.updateLayoutBackground(hasFocus)
        }
    }
}
