/*
 * Function object that returns the given payment result unchanged.
 */
package ru.rustore.sdk.pay.internal

internal object IdentityFunction : (PaymentStatus.Result) -> PaymentStatus.Result {
    override fun invoke(p1: PaymentStatus.Result): PaymentStatus.Result = p1
}
