package tv.beltenia.app.payment.adapters

import android.view.View
import tv.beltenia.app.payment.models.PresaleData

/**
 * Forwards a click on a subscription offer row to an optional callback, passing that row's offer.
 */
class SubscriptionOfferClickListener(private val function: ((PresaleData.OfferDetails) -> Unit)?, private val pm: OffersAdapter.SubscriptionPM) : View.OnClickListener {
    override fun onClick(v: View) {
        function?.invoke(pm.offer)
    }
}
