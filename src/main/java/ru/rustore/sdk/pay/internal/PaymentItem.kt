package ru.rustore.sdk.pay.internal

/**
 * A row of the payment method list; id tells rows apart.
 */
internal interface PaymentItem {
    val id: String
}
