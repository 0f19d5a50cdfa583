/*
 * Holds a purchase id with its invoice id, compared by both and printed under the label Created.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

internal data class InvoiceCreated(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId
) {
    override fun toString(): String = "Created(purchaseId=$purchaseId, invoiceId=$invoiceId)"
}
