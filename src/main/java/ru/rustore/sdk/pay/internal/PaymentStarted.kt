/*
 * Pairs a purchase id with an invoice id; data-class equality compares both.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId

internal data class PaymentStarted(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId
)
