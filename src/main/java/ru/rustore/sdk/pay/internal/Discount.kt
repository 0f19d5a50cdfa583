package ru.rustore.sdk.pay.internal

/**
 * The coupons and bonuses applied to a purchase; priceBreakdown is null when the price is unchanged.
 */
data class Discount(val priceBreakdown: PriceBreakdown?) {

    /** Amounts in minor currency units (kopecks). */
    data class PriceBreakdown(
        val originalAmount: Long,
        val discountAmount: Long,
        val bonusAmount: Long,
        val finalAmount: Long,
    )
}
