/*
 * Sends the paySheetCancel event with the common, app and device parameters, adding product type,
 * invoice id and purchase id when they are known.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

internal class PaySheetCancelAnalytics(
    val generalAnalyticsParametersFactory: GeneralAnalyticsParametersFactory,
    val analyticsSender: MetricsSender
) {

    fun sendPaySheetCancel(
        productType: AnalyticsProductType?,
        invoiceId: InvoiceId?,
        purchaseId: PurchaseId?
    ) {
        analyticsSender.sendEvent(
            eventName = "paySheetCancel",
            parameters = buildMap {
                // Later puts overwrite earlier ones. On a shared key, device parameters win over
                // app and common ones, and the three optional entries win over all of them.
                putAll(generalAnalyticsParametersFactory.commonParameters())
                putAll(generalAnalyticsParametersFactory.appParameters())
                putAll(generalAnalyticsParametersFactory.deviceParameters())
                // A null holder or a null value skips the key entirely, so no null is sent.
                productType?.value?.let { productType ->
                    this["rustore_payment"] = productType
                }
                invoiceId?.value?.let { invoiceId ->
                    this["invoiceId"] = invoiceId
                }
                purchaseId?.value?.let { purchaseId ->
                    this["purchaseId"] = purchaseId
                }
            }
        )
    }
}
