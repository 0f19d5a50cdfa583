/*
 * Passes each Throwable it receives to the purchase view model, which reports it as the purchase
 * result.
 */
package ru.rustore.sdk.pay.internal

internal class ErrorHandlerReference(private val receiver: PurchaseViewModel) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.reportPurchaseResult(error)
    }
}
