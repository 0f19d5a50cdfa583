/*
 * Starts payment for an offer, first trying to reuse a known store subscription. If one is found
 * and maps to a payment, the context moves through initialized and paid and goes straight to
 * confirm, skipping the purchase flow. Otherwise a new payment is created on the backend, stored
 * in the context and passed to pay. Any exception shows a non-retryable initialization error.
 */
package tv.beltenia.app.payment.presenters

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.PaymentErrors

class PaymentPresenterInitializeClosure(
    private val activity: FragmentActivity,
    private val offer: Offer,
    private val presenter: PaymentPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ctx = presenter.paymentContextHolder
        try {
            // The token is fetched first, so a token failure aborts even the reuse path.
            val token = presenter.authManager.getToken(false)

            val existingPurchase = presenter.findKnownRustoreSubscription()
            if (existingPurchase != null) {
                val existingPayment = presenter.toRustorePayment(existingPurchase, offer)
                // If the subscription can't be mapped to a payment, a new payment is created as
                // usual.
                if (existingPayment != null) {
                    DebugLog.i("PAY", "initialize, found existing RuStore purchase = $existingPurchase")
                    ctx.initialized(existingPayment)
                    ctx.paid(existingPurchase)
                    presenter.confirm(offer, existingPayment, existingPurchase)
                    return
                }
            }

            val payment = presenter.initPayment(token, offer)
            DebugLog.i("PAY", "initialize.paymentInit, offer = $offer, payment = $payment")
            ctx.initialized(payment)
            presenter.pay(activity, offer, payment)
        } catch (t: Exception) {
            // The context passed here may already hold partial progress, such as an initialized
            // payment.
            presenter.view?.showError(ctx.get(), PaymentErrors.INITIALIZE_PURCHASE_FAILED, presenter.decode(t), false)
            DebugLog.e(t, "Unable to init payment")
        }
    }
}
