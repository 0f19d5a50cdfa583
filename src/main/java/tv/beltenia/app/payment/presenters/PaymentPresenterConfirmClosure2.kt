/*
 * Confirms a finished in-app purchase with the backend and then hands the purchase to the
 * presenter's acknowledge-or-confirm step; it runs as a suspend block. It takes a fresh auth
 * token, decodes the payment id from the purchase and sends it with the purchase JSON, signature
 * and store purchase id. It then marks the shared payment context as confirmed. On any failure it
 * first lets an already approved store subscription finish the flow; otherwise it records an
 * analytics event and shows a verify error.
 */
package tv.beltenia.app.payment.presenters

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.payment.iap.IapPurchase
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Payment
import tv.beltenia.app.payment.models.PaymentErrors

class PaymentPresenterConfirmClosure2(
    private val purchase: IapPurchase,
    private val offer: Offer,
    private val payment: Payment,
    private val presenter: PaymentPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ctx = presenter.paymentContextHolder
        try {
            val token = presenter.authManager.getToken(false)
            val paymentId = try {
                presenter.base64.decodeString(purchase.paymentIdBase64!!)
            } catch (t: Exception) {
                DebugLog.e(null, "confirm failed to parse paymentId, offer = $offer, payment = $payment, purchase = $purchase")
                ""
            }

            presenter.api.paymentConfirm(token, paymentId, purchase.originalJson, purchase.signature, purchase.rustorePurchaseId)
            DebugLog.i("PAY", "confirmed, offer = $offer, payment = $payment, paymentId = $paymentId")
            // The context is confirmed before the follow-up step, so if that step throws, the
            // catch below still runs with the context already confirmed.
            ctx.confirmed()

            presenter.acknowledgeOrConfirm(offer, payment, purchase)
        } catch (t: Exception) {
            if (presenter.completeAlreadyApprovedRustoreSubscription(offer, payment)) {
                DebugLog.w("PAY", "Unable to confirm payment, but RuStore subscription is already active", t)
                // This early return skips the analytics event, the error dialog and the final
                // error log.
                return
            }
            presenter.yandexMetrica.paymentConfirmFailed(
                offer.itemId, offer.itemType, offer.productId, offer.name,
                payment.paymentId, purchase.orderId, t.message
            )

            // The wrong-account branch is disabled: its last condition never holds
            if (t is ApiException && t.code == 553 && null == "true") {
                try {
                    val token = presenter.authManager.getToken(false)
                    presenter.api.paymentCancel(token, payment.paymentId)
                } catch (t: Exception) {
                    Timber.e(t, "Error cancelling")
                }
                ctx.completedWithError()
                presenter.view?.showError(
                    ctx.get(), PaymentErrors.VERIFY_PURCHASE_FAILED_WRONG_ACCOUNT,
                    presenter.decode(t), false
                )
            } else {
                val message = presenter.decode(t)
                presenter.view?.showError(ctx.get(), PaymentErrors.VERIFY_PURCHASE_FAILED, message, true)
            }

            // Reached on both error branches but never after the early return above.
            DebugLog.e(t, "Unable to confirm payment")
        }
    }
}
