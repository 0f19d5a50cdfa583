/*
 * Carries the payment URL, purchase id, invoice id and purchase type for a payment redirected
 * through ERIP.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Url

internal data class EripPayment(
    val paymentUrl: Url,
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val purchaseType: PurchaseType,
) {
    /**
     * The string starts with "Erip(" rather than the class name and lists the fields in
     * constructor order.
     */
    override fun toString(): String =
        "Erip(paymentUrl=$paymentUrl, purchaseId=$purchaseId, invoiceId=$invoiceId, purchaseType=$purchaseType)"
}
