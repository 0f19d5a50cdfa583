/*
 * Consumes a purchase by its token through the in-app billing wrapper, as a suspend block. Success
 * only logs. Any exception logs the offer, payment and purchase, then shows a consume error with
 * the current payment context.
 */
package tv.beltenia.app.payment.presenters

import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.iap.IapException
import tv.beltenia.app.payment.iap.IapPurchase
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Payment
import tv.beltenia.app.payment.models.PaymentErrors

class PaymentPresenterConsumeClosure(
    private val purchase: IapPurchase,
    private val offer: Offer,
    private val payment: Payment,
    private val presenter: PaymentPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            presenter.iap.consumePurchase(purchase.purchaseToken)
            DebugLog.i("PAY", "consume done")
        } catch (t: Exception) {
            DebugLog.e(null, "consume failed, offer = $offer, payment = $payment, purchase = $purchase")
            // Billing errors show their own message, or nothing if it is null; other errors go
            // through the presenter's decoder.
            val msg = when (t) {
                is IapException -> t.message ?: ""
                else -> presenter.decode(t)
            }
            presenter.view?.showError(presenter.paymentContextHolder.get(), PaymentErrors.CONSUME_PURCHASE_FAILED, msg, true)
        }
    }
}
