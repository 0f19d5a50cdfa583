/*
 * Error callback for an application payment. It passes the pending action to the updater,
 * dispatches the completion event, then tracks the error message with the invoice id.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId

internal class PaymentErrorLambda(
    val updater: PaymentActionUpdater,
    val pendingAction: PaySheetState.PaymentAction,
    val dispatcher: PaySheetEventDispatcher,
    val analyticsHolder: PaymentAnalyticsHolder,
    val invoiceId: InvoiceId
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        updater.invoke(pendingAction)
        dispatcher.invoke(Constants.completion)
        // The message may be null and is passed on unchanged.
        analyticsHolder.analyticsTracker.trackError(
            productType = AnalyticsProductType.APPLICATION,
            invoiceId = invoiceId,
            error = error.message
        )
    }
}
