/*
 * A focusable card for a single subscription offer. It inflates its layout and exposes the sale
 * badge, artwork, name, promo, description, price and purchased-marker views as public fields for
 * a presenter to fill.
 */
package tv.beltenia.app.tv.payment.itempresenters

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R

class SubscriptionItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {
    val saleImageView: ImageView
    val imageView: ImageView
    val nameTextView: TextView
    val promoTextView: TextView
    val descriptionTextView: TextView
    val priceDescriptionTextView: TextView
    val priceTextView: TextView
    val isPurchasedImageView: ImageView

    init {
        // inflate attaches the layout to this card, so every findViewById below searches it;
        // moving the lookups before this line would leave them nothing to find.
        inflate(context, R.layout.tv_item_subscription, this)

        saleImageView = findViewById(R.id.saleImageView)
        imageView = findViewById(R.id.imageView)
        nameTextView = findViewById(R.id.nameTextView)
        promoTextView = findViewById(R.id.promoTextView)
        descriptionTextView = findViewById(R.id.descriptionTextView)
        priceDescriptionTextView = findViewById(R.id.priceDescriptionTextView)
        priceTextView = findViewById(R.id.priceTextView)
        isPurchasedImageView = findViewById(R.id.isPurchasedImageView)
        isFocusable = true
    }
}
