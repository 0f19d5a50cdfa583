/*
 * A Leanback card that inflates the sport telecast layout into itself and keeps references to its
 * child views for the presenter to fill. Its focus listener updates the outline and the name
 * selection whenever focus changes, matching what the presenter applies at bind time.
 */
package tv.beltenia.app.tv.sport.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.serials.views.PosterRatingView
import tv.beltenia.app.tv.sport.itempresenters.updateSportOutlineView

class TvSportTelecastItemView : BaseCardView {

    val imageView: ImageView
    val restrictionTextView: TextView
    val ratingView: PosterRatingView
    val nameTextView: TextView
    val expiryTimeTextView: TextView
    val liveLayout: View
    val liveDotView: View
    val purchaseBadgeTextView: TextView
    val outlineView: View

    /**
     * The card style resource is passed as the default style, with no XML attributes.
     */
    constructor(context: Context) : super(context, null, R.style.Ntv_CardStyle) {
        View.inflate(context, R.layout.tv_item_sport_telecast, this)

        imageView = findViewById(R.id.imageView)
        restrictionTextView = findViewById(R.id.restrictionTextView)
        ratingView = findViewById(R.id.ratingView)
        nameTextView = findViewById(R.id.nameTextView)
        expiryTimeTextView = findViewById(R.id.expiryTimeTextView)
        liveLayout = findViewById(R.id.liveLayout)
        liveDotView = findViewById(R.id.liveDotView)
        purchaseBadgeTextView = findViewById(R.id.purchaseBadgeTextView)
        outlineView = findViewById(R.id.outlineView)

        // The card must be focusable to receive D-pad focus; without it, the listener below would
        // never run.
        isFocusable = true
        onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            outlineView.updateSportOutlineView(hasFocus, false)
            // A TextView scrolls a marquee only while it is selected, so selection follows focus.
            nameTextView.isSelected = hasFocus
        }
    }
}
