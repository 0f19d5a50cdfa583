/*
 * A function object that returns the PaymentSession given at construction.
 */
package ru.rustore.sdk.pay.internal

internal class ValueProvider(
    val value: PaymentSession
) : () -> PaymentSession {

    override fun invoke(): PaymentSession {
        return value
    }
}
