/*
 * Passes the offer item id from a payment result bundle to the fragment, using an empty string
 * when it is absent. The request key is unused.
 */
package tv.beltenia.app.tv.payment.fragments

import android.os.Bundle

class SubscriptionDetailsFragmentLambda5(
    private val fragment: SubscriptionDetailsFragment,
) : ((String, Bundle) -> Unit) {

    override fun invoke(requestKey: String, bundle: Bundle) {
        val offerItemId = bundle.getString("payment_offer_item_id_result_key").orEmpty()
        fragment.handlePaymentResult(offerItemId)
    }
}
