package ru.rustore.sdk.pay.internal

/**
 * A purchase as the pay API returns it; url is where the user pays.
 */
data class PurchaseDto(
    val purchaseId: String,
    val invoiceId: String,
    val url: String?,
    val purchaseType: String?,
)
