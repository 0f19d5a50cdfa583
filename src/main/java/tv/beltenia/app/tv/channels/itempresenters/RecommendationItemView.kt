package tv.beltenia.app.tv.channels.itempresenters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.serials.views.PosterRatingView
import tv.beltenia.app.tv.base.utils.updateLayoutBackground

/**
 * Card for a recommended telecast; its bottom layout follows focus.
 */
class RecommendationItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {
    val thumbnailImageView: ImageView
    val bottomLayout: View
    val nameTextView: TextView
    val timeTransferTextView: TextView
    val restrictionTextView: TextView
    val purchaseTextView: TextView
    val ratingView: PosterRatingView

    init {
        View.inflate(context, R.layout.tv_item_recommendation, this)

        thumbnailImageView = findViewById(R.id.thumbnailImageView)
        bottomLayout = findViewById(R.id.bottomLayout)
        nameTextView = findViewById(R.id.nameTextView)
        timeTransferTextView = findViewById(R.id.timeTransferTextView)
        restrictionTextView = findViewById(R.id.restrictionTextView)
        purchaseTextView = findViewById(R.id.purchaseTextView)
        ratingView = findViewById(R.id.ratingView)

        isFocusable = true

        setOnFocusChangeListener { _, hasFocus ->
            bottomLayout.updateLayoutBackground(hasFocus)
        }
    }
}
