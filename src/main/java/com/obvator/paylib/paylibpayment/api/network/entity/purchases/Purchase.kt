package com.obvator.paylib.paylibpayment.api.network.entity.purchases

import com.obvator.paylib.paylibpayment.api.network.entity.products.ProductType
import java.util.Date

/**
 * A purchase as the payment server lists it.
 */
data class Purchase(
    val purchaseId: String?,
    val productId: String,
    val productType: ProductType?,
    val invoiceId: String?,
    val description: String?,
    val language: String?,
    val purchaseTime: Date?,
    val orderId: String?,
    val amountLabel: String?,
    val amount: Int?,
    val currency: String?,
    val quantity: Int?,
    val purchaseState: PurchaseState?,
    val developerPayload: String?,
)
