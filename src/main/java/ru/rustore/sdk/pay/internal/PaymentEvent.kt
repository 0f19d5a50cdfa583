/*
 * Closed set of payment outcomes: finished with a result, canceled, or failed.
 */
package ru.rustore.sdk.pay.internal

internal sealed interface PaymentEvent {

    data class PaymentFinished(val purchaseResult: PurchaseResult) : PaymentEvent
    object PaymentCanceled : PaymentEvent
    object PaymentFailed : PaymentEvent
}
