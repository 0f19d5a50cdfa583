package ru.rustore.sdk.pay.internal

/**
 * A payment method of a payment service provider.
 */
internal sealed interface PaymentMethodPsp {

    data class Binding(val bindingId: String) : PaymentMethodPsp
}
