package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType
import ru.rustore.sdk.pay.model.Url

/**
 * A purchase to be paid at url.
 */
data class PurchaseUrl(
    val url: Url,
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val paymentType: PurchaseType,
)
