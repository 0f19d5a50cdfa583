package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.Lambda

// Reports an application-sourced event with the invoice and purchase ids, if any.
internal class InvoiceEventReporter(
    private val owner: PurchaseEventObserver,
) : Lambda<Unit>(1), (StreamDependencies?) -> Unit {

    /**
     * A null argument still reports the event, with both ids null.
     */
    override fun invoke(ids: StreamDependencies?) {
        val reporter = owner.dependencies.analyticsReporter.value
        val invoiceId = ids?.invoiceId
        val purchaseId = ids?.purchaseId
        reporter.report(EventSource.APPLICATION, invoiceId, purchaseId)
    }
}
