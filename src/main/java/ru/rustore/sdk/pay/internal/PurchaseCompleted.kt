/*
 * Holds non-null purchase and invoice ids, compared by both fields and printed under the label
 * Completed.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

internal data class PurchaseCompleted(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId
) {
    override fun toString(): String = "Completed(purchaseId=$purchaseId, invoiceId=$invoiceId)"
}
