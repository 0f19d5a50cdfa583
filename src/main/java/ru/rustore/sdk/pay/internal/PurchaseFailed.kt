/*
 * Holds a purchase id and an invoice id that may each be null; toString prints null for an absent
 * one.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

internal data class PurchaseFailed(
    val purchaseId: PurchaseId?,
    val invoiceId: InvoiceId?
) {
    override fun toString(): String = "Failed(purchaseId=$purchaseId, invoiceId=$invoiceId)"
}
