/*
 * A focusable card that exposes the title, icon, description and more views of its layout for
 * SubscriptionDescriptionItemPresenter to fill.
 */
package tv.beltenia.app.tv.payment.itempresenters

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.leanback.widget.BaseCardView
import tv.beltenia.app.R

class SubscriptionDescriptionItemView(context: Context) : BaseCardView(context, null, R.style.Ntv_CardStyle) {
    val titleTextView: TextView
    val iconImageView: ImageView
    val descriptionTextView: TextView
    val moreTextView: TextView

    init {
        // Inflation must come first, because the lookups below search this card's freshly attached
        // children.
        inflate(context, R.layout.tv_item_subscription_description, this)

        titleTextView = findViewById(R.id.titleTextView)
        iconImageView = findViewById(R.id.iconImageView)
        descriptionTextView = findViewById(R.id.descriptionTextView)
        moreTextView = findViewById(R.id.moreTextView)
        isFocusable = true
    }
}
