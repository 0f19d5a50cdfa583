/*
 * A focusable poster card for a serial, exposing the image, name, rating and restriction views
 * that SubscriptionSerialItemPresenter fills on bind.
 */
package tv.beltenia.app.tv.payment.itempresenters

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R
import tv.beltenia.app.serials.views.PosterRatingView

class SubscriptionSerialItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {
    val imageView: ImageView
    val nameTextView: TextView
    val ratingView: PosterRatingView
    val restrictionTextView: TextView

    init {
        // This must run before the lookups, since they find children of this inflated layout;
        // ratingView is a PosterRatingView from the serials views package.
        inflate(context, R.layout.tv_item_subscription_serial, this)

        imageView = findViewById(R.id.imageView)
        nameTextView = findViewById(R.id.nameTextView)
        ratingView = findViewById(R.id.ratingView)
        restrictionTextView = findViewById(R.id.restrictionTextView)
        isFocusable = true
    }
}
