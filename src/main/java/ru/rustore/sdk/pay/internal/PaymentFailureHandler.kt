/*
 * On a payment error it first calls onRetry with the request and then onFinished. After that it
 * sends a payment-error analytics event with the product type, invoice and error message.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId

internal class PaymentFailureHandler(
    private val onRetry: PaymentState,
    private val request: PaySheetState.RequestData,
    private val onFinished: CompletionAction,
    private val paymentCallback: PaymentAnalyticsHolder,
    private val paymentType: AnalyticsProductType,
    private val invoiceId: InvoiceId
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        onRetry(request)
        onFinished(Constants)
        // The message can be null, so the analytics event may carry no text.
        paymentCallback.analytics.trackPaymentError(paymentType, invoiceId, error.message)
    }
}
