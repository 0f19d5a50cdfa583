package ru.rustore.sdk.pay.internal

/**
 * What the pay sheet shows besides the product: the ways to pay, the preselected one, the
 * discount and the user's consent.
 */
data class PaymentExtras(
    val paymentMethods: List<PaymentMethod>,
    val selectedMethod: PaymentMethod?,
    val discount: Discount?,
    val consentStatus: ConsentStatus,
)
