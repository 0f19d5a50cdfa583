/*
 * Turns the product the user picks into an offer for the fragment's current subscription and opens
 * the payment screen with that offer.
 */
package tv.beltenia.app.tv.payment.fragments

import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Product
import tv.beltenia.app.payment.models.SubscriptionDetails

class SubscriptionDetailsFragmentLambda6(
    private val fragment: SubscriptionDetailsFragment,
    private val details: SubscriptionDetails,
) : ((Product) -> Unit) {

    override fun invoke(product: Product) {
        // Item id, name, description and adult flag come from the details, and product id and
        // price come from the chosen product.
        fragment.showPaymentFragment(
            Offer(
                details.itemId,
                fragment.itemType,
                product.productId,
                details.name,
                details.description,
                product.price,
                "subscription",
                0,
                details.isAdult,
                null
            )
        )
    }
}
