/*
 * Confirms a payment by finding its purchase in the store's own purchase list and handing it to
 * the presenter's confirm step. The product type queried follows whether the payment is a
 * subscription. A missing match and a thrown exception both show the same inventory error to the
 * user.
 */
package tv.beltenia.app.payment.presenters

import kotlinx.coroutines.CoroutineScope

import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.iap.IapProductType
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Payment
import tv.beltenia.app.payment.models.PaymentErrors

class PaymentPresenterConfirmClosure(
    private val offer: Offer,
    private val payment: Payment,
    private val presenter: PaymentPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The store is queried only for the product type that matches the payment.
            val productType = if (payment.isSubscription) {
                IapProductType.SUBSCRIPTION
            } else {
                IapProductType.SINGLE
            }
            val list = presenter.iap.loadIapPurchases(productType)
            // A purchase matches when it is in purchased state and its SKUs contain the offer's
            // productId. If several match, the first in the list is used.
            val purchase = list.firstOrNull {
                it.isPurchased && it.skus.contains(offer.productId)
            }
            DebugLog.i(
                "PAY",
                "confirm.queryPurchases, productType = $productType, " +
                        "purchasesList = $list, purchase = $purchase"
            )
            if (purchase == null) {
                // The list is logged just above, so an empty or non-matching result can be traced
                // before this error is shown.
                presenter.view?.showError(presenter.paymentContextHolder.get(), PaymentErrors.GET_PURCHASE_FROM_INVENTORY_FAILED, "", true)
                return
            }
            presenter.confirm(offer, payment, purchase)
        } catch (e: Exception) {
            // The exception is logged with the offer and payment, but the user gets no decoded
            // message, only the same error as for a missing purchase.
            DebugLog.e(e, "confirm failed, offer = $offer, payment = $payment")
            presenter.view?.showError(presenter.paymentContextHolder.get(), PaymentErrors.GET_PURCHASE_FROM_INVENTORY_FAILED, "", true)
        }
    }
}
