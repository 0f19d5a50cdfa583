/*
 * Handles a product pick on the subscription details screen. An authorized user goes straight to
 * the external purchase dialog, or to the payment loading dialog with an Offer built from the
 * details and the chosen product. An unauthorized user is sent to login instead, with the same
 * target carried as an AuthDestination so it can continue after login. The Offer is built the same
 * way in both branches.
 */
package tv.beltenia.app.payment.fragments

import tv.beltenia.app.auth.fragments.AuthDestination
import tv.beltenia.app.auth.fragments.LoginFragment
import tv.beltenia.app.base.mvp.getMainActivity
import tv.beltenia.app.payment.EcoTelecomInfoDialog
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Product
import tv.beltenia.app.payment.models.SubscriptionDetails

class SubscriptionDetailsFragmentLambda12(
    private val fragment: SubscriptionDetailsFragment,
    private val details: SubscriptionDetails
) : (Product) -> Unit {

    override fun invoke(product: Product) {
        val authManager = fragment.authManager
        val isLoggedIn = authManager.isAuthorized()
        if (isLoggedIn) {
            // An external purchase takes priority over in-app payment, whichever product was
            // picked.
            if (details.externalPurchase != null) {
                EcoTelecomInfoDialog.show(fragment.requireActivity(), details.externalPurchase)
            } else {
                // The Offer always has type "subscription", start time 0 and no content id, and
                // its item type comes from the fragment's arguments.
                val offer = Offer(
                    itemId = details.itemId,
                    itemType = fragment.itemType,
                    productId = product.productId,
                    name = details.name,
                    description = details.description,
                    price = product.price,
                    type = "subscription",
                    startTime = 0,
                    isAdult = details.isAdult,
                    contentId = null,
                )
                // The third argument is the inverse of shouldFinishOnResult, the same value the
                // login branch stores as popOnResult.
                PaymentLoadingDialogFragment.show(
                    fragment.parentFragmentManager,
                    offer,
                    !fragment.shouldFinishOnResult,
                )
            }
        } else {
            // Login resumes at the external purchase if the details have one, otherwise at the
            // payment offer.
            val destination = details.externalPurchase?.let {
                AuthDestination.ExternalPurchase(it)
            } ?: run {
                val offer = Offer(
                    itemId = details.itemId,
                    itemType = fragment.itemType,
                    productId = product.productId,
                    name = details.name,
                    description = details.description,
                    price = product.price,
                    type = "subscription",
                    startTime = 0,
                    isAdult = details.isAdult,
                    contentId = null,
                )
                AuthDestination.PaymentOffer(
                    offer = offer,
                    popOnResult = !fragment.shouldFinishOnResult,
                )
            }
            // If the fragment has no MainActivity, nothing is shown and the pick is dropped.
            fragment.getMainActivity()?.replaceFragment(
                LoginFragment.create(destination = destination),
                false,
            )
        }
    }
}
