/*
 * Identifies a chosen coupon by its id string alone.
 */
package ru.rustore.sdk.pay.internal

internal data class SelectedCouponDto(
    val id: String
)
