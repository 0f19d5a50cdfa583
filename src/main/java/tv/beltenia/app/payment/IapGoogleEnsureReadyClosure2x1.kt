/*
 * Bridges the billing client's setup callback to a suspended coroutine. When setup finishes with
 * response code 0, the listener resumes the given continuation with success; any other code
 * resumes it with an IapException. The AtomicReference flag records that the continuation has been
 * resumed, so later setup callbacks return early. Disconnects are only logged.
 */
package tv.beltenia.app.payment

import tv.beltenia.app.payment.IapGoogle.Companion.asString
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import tv.beltenia.app.debug.DebugLog
import tv.beltenia.app.payment.iap.IapException

class IapGoogleEnsureReadyClosure2x1(
    private val isResumed: AtomicReference<Boolean?>,
    iapGoogle: IapGoogle,
    private val continuation: Continuation<Unit>
) : BillingClientStateListener {

    override fun onBillingServiceDisconnected() {
        DebugLog.w("PAY", "Billing service disconnected", null)
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // The continuation may be resumed only once
        if (isResumed.get() == true) {
            return
        }
        DebugLog.i("PAY", "ensureReady onBillingSetupFinished, result = " + billingResult.asString())
        // Code 0 is the billing library's OK response code. Any other code, for example 3, fails
        // the coroutine with the formatted result as the message.
        if (billingResult.responseCode == 0) {
            continuation.resumeWith(Result.success(Unit))
        } else {
            continuation.resumeWith(
                Result.failure(IapException("Billing setup failed, result = " + billingResult.asString()))
            )
        }
        // The flag is set after either outcome, so any later onBillingSetupFinished call stops at
        // the check above instead of resuming a second time.
        isResumed.set(true)
    }
}
