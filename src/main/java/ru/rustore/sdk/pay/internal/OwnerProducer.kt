/*
 * Supplies the PaymentFragment it was built with, on every call.
 */
package ru.rustore.sdk.pay.internal

internal class OwnerProducer(val owner: PaymentFragment) : () -> PaymentFragment {
    override fun invoke(): PaymentFragment {
        return owner
    }
}
