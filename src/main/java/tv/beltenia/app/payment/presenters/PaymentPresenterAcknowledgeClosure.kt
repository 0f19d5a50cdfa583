/*
 * Acknowledges an in-app purchase if the store has not yet marked it acknowledged, then passes it
 * to the presenter to complete the payment. An exception from either step is logged and shown as a
 * purchase-consumption error.
 */
package tv.beltenia.app.payment.presenters

import kotlinx.coroutines.CoroutineScope

import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.iap.IapPurchase
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Payment
import tv.beltenia.app.payment.models.PaymentErrors

class PaymentPresenterAcknowledgeClosure(
    private val iapPurchase: IapPurchase,
    private val offer: Offer,
    private val payment: Payment,
    private val presenter: PaymentPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            DebugLog.i("PAY", "acknowledge, isAcknowledged = ${iapPurchase.isAcknowledged}")
            // An already acknowledged purchase skips the store call, but completion still runs in
            // both cases.
            if (!iapPurchase.isAcknowledged) {
                presenter.iap.acknowledgePurchase(iapPurchase.purchaseToken)
            }
            presenter.complete(offer, payment, iapPurchase)
        } catch (e: Exception) {
            DebugLog.e(null,"acknowledge failed, offer = ${offer}, payment = ${payment}, purchase = $iapPurchase")
            // The error uses whatever payment context the holder still has, with the message text
            // from the presenter's decode of the exception.
            presenter.view?.showError(presenter.paymentContextHolder.get(), PaymentErrors.CONSUME_PURCHASE_FAILED, presenter.decode(e), true)
        }
    }
}
