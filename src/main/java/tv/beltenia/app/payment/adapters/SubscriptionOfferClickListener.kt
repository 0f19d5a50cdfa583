package tv.beltenia.app.payment.adapters

import android.view.View

/**
 * With a null function, a click does nothing.
 */
class SubscriptionOfferClickListener(private val function: ((Offer) -> Unit)?, private val pm: OffersAdapter.SubscriptionPM) : View.OnClickListener {
    override fun onClick(v: View) {
        function?.invoke(pm.offer)
    }
}
