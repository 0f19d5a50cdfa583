/*
 * Holds one payment id and, when invoked as a suspend function, gets a fresh token and asks the
 * server to cancel that payment.
 */
package tv.beltenia.app.payment.presenters

import kotlinx.coroutines.CoroutineScope
import tv.beltenia.app.debug.DebugLog

class SitePaymentPresenterCancelPaymentClosure(
    private val presenter: SitePaymentPresenter,
    private val paymentId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Failures are logged and swallowed, so nothing is thrown back into the launching scope.
        try {
            val token = presenter.authManager.getToken()
            presenter.api.paymentCancel(token, paymentId)
            DebugLog.i(PAY_SITE, "cancelPayment success")
        } catch (e: Exception) {
            DebugLog.w(PAY_SITE, "cancelPayment failed", e)
        }
    }
}
