package tv.beltenia.app.tv.payment.itempresenters

import androidx.leanback.widget.AbstractDetailsDescriptionPresenter
import tv.beltenia.app.payment.models.SubscriptionDetails

/**
 * Describes a subscription in its details overview row: name, promo line and short description.
 */
class SubscriptionDetailsDescriptionViewHolder : AbstractDetailsDescriptionPresenter() {

    override fun onBindDescription(vh: ViewHolder, item: Any) {
        val details = item as SubscriptionDetails
        vh.title.text = details.name
        vh.subtitle.text = details.descriptionPromo
        vh.body.text = details.descriptionShort ?: details.description
    }
}
