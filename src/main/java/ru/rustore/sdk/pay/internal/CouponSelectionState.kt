/*
 * Coupon picker states: either empty, or the full list with selection allowed or not, or the list
 * plus the selected coupons with cancellation allowed or not.
 */
package ru.rustore.sdk.pay.internal

internal sealed interface CouponSelectionState {
    object EmptyCouponState : CouponSelectionState
    data class SelectionAvailable(val all: ArrayList<*>) : CouponSelectionState
    data class SelectionUnavailable(val all: ArrayList<*>) : CouponSelectionState
    data class CancellationAvailable(
        val all: ArrayList<*>,
        val selectedCoupons: ArrayList<*>
    ) : CouponSelectionState
    data class CancellationUnavailable(
        val all: ArrayList<*>,
        val selectedCoupons: ArrayList<*>
    ) : CouponSelectionState
}
