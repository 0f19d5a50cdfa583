/*
 * Cancels the pending payment on the server, then opens the payment's direct-pay link in another
 * activity and closes the payment screen without a result. It reads the current context from the
 * presenter and stops quietly if there is no context or payment. The context is cleared once the
 * server cancel succeeds. A failure to open the link is handled apart from a failure of the cancel
 * call.
 */
package tv.beltenia.app.payment.presenters

import android.content.Intent
import android.net.Uri

import androidx.fragment.app.FragmentActivity

import kotlinx.coroutines.CoroutineScope

import timber.log.Timber

import tv.beltenia.app.api.models.toApiException
import tv.beltenia.app.base.cache.CachesManager
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.models.PaymentErrors

class PaymentPresenterCancelAndGoToSiteClosure(
    private val presenter: PaymentPresenter,
    private val activity: FragmentActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Returning here ends the closure without any view update.
            val paymentContext = presenter.paymentContextHolder.get() ?: return
            val payment = paymentContext.payment ?: return
            val token = presenter.authManager.getToken(false)
            presenter.api.paymentCancel(token, payment.paymentId)
            // The context is cleared only after paymentCancel returns, so a failed cancel leaves
            // it in place for the error screen.
            presenter.paymentContextHolder.clear()
            try {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(payment.directPayLink)
                )
                activity.startActivity(intent)
                presenter.view?.finishWithNoResult()

                Timber.d("pendingClearCache")
                // The pending cache-clear flag is set only when the external activity was started.
                CachesManager.pendingClearCache = true
            } catch (e: Exception) {
                // When the link cannot be opened, the server payment is already cancelled and the
                // user sees ACTIVITY_NOT_FOUND instead.
                presenter.view?.showError(presenter.paymentContextHolder.get(), PaymentErrors.ACTIVITY_NOT_FOUND, "", false)
                DebugLog.w("PAY", "Unable to open activity", e)
            }
        } catch (e: Exception) {
            // An API error with code 547 clears the context and closes the screen as if the cancel
            // had succeeded, but the link is not opened.
            if (e.toApiException().code == 547) {
                presenter.paymentContextHolder.clear()
                presenter.view?.finishWithNoResult()
            } else {
                presenter.view?.showError(presenter.paymentContextHolder.get(), PaymentErrors.CANCEL_PURCHASE_FAILED, presenter.decode(e), false)
            }
            DebugLog.w("PAY", "Unable to cancel payment", e)
        }
    }
}
