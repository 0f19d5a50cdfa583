/*
 * Turns an application purchase into a request for its payment extras: it first announces the
 * invoice, then loads the extras by purchase id and maps them, keeping the original purchase as
 * payload.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.reactive.single.Single
import ru.rustore.sdk.reactive.single.map

class ApplicationPurchaseHandler(val viewModel: PurchaseViewModel) : (ApplicationPurchase) -> Single<Unit> {
    override fun invoke(applicationPurchase: ApplicationPurchase): Single<Unit> {
        val purchaseId = applicationPurchase.purchaseId
        val invoiceId = applicationPurchase.invoiceId
        val serviceLocator = viewModel.serviceLocator

        // This runs when invoke is called rather than on subscription, so the event goes out even
        // if the returned Single fails or is never subscribed.
        serviceLocator.invoiceEventPublisher.value.publish(InvoiceCreated(purchaseId, invoiceId))

        return serviceLocator.purchaseLoader.value.loadPaymentExtras(applicationPurchase.purchaseId)
            .map(PurchaseMapper(payload = applicationPurchase))
    }
}
