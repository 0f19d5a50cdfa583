/*
 * Supplier that returns the PaymentValue captured at construction on every call.
 */
package ru.rustore.sdk.pay.internal

internal class ValueSupplier(private val value: PaymentValue) : () -> PaymentValue {
    override fun invoke(): PaymentValue = value
}
