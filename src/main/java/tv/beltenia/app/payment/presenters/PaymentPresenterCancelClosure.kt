/*
 * Cancels a payment on the server and closes the screen as cancelled, unless the presenter can
 * instead complete an already approved subscription for the given offer. The context holder is
 * cleared only on success or on API error 547. Other errors keep it and show a cancel-failed
 * error.
 */
package tv.beltenia.app.payment.presenters

import kotlinx.coroutines.CoroutineScope

import tv.beltenia.app.api.models.ApiException
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.models.Offer
import tv.beltenia.app.payment.models.Payment
import tv.beltenia.app.payment.models.PaymentErrors

class PaymentPresenterCancelClosure(
    private val offer: Offer?,
    private val payment: Payment,
    private val presenter: PaymentPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The token is fetched before the completion check, so a token failure goes to the
            // catch even when no cancel would be sent.
            val token = presenter.authManager.getToken(false)

            // With a null offer the completion check is skipped and the payment is always
            // cancelled.
            if(offer != null) {
                //уже одобренная подписка RuStore завершается вместо отмены
                if (presenter.completeAlreadyApprovedRustoreSubscription(offer, payment)) {
                    return
                }
            }

            presenter.api.paymentCancel(token, payment.paymentId)
            presenter.paymentContextHolder.clear()
            presenter.view?.finishCanceled()
        } catch (e: Exception) {
            // Only an ApiException is checked for code 547; any other exception shows the
            // cancel-failed error.
            if (e is ApiException && e.code == 547) {
                presenter.paymentContextHolder.clear()
                presenter.view?.finishCanceled()
            } else {
                presenter.view?.showError(presenter.paymentContextHolder.get(), PaymentErrors.CANCEL_PURCHASE_FAILED, presenter.decode(e), false)
            }
            DebugLog.w("PAY", "Unable to cancel payment", e)
        }
    }
}
