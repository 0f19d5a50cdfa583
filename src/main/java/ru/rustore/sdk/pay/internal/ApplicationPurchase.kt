/*
 * Holds the identifiers, status, type and product details of one purchase as a Serializable value,
 * so it can be written with Java serialization.
 */
package ru.rustore.sdk.pay.internal

import java.io.Serializable

import ru.rustore.sdk.pay.model.ApplicationPurchaseStatus
import ru.rustore.sdk.pay.model.InvoiceId
import ru.rustore.sdk.pay.model.PurchaseId
import ru.rustore.sdk.pay.model.PurchaseType

internal data class ApplicationPurchase(
    val purchaseId: PurchaseId,
    val invoiceId: InvoiceId,
    val status: ApplicationPurchaseStatus,
    val purchaseType: PurchaseType,
    val applicationInfo: ProductInfo,
) : Serializable
