package ru.rustore.sdk.pay.internal

/**
 * A way to pay shown on the pay sheet.
 */
sealed interface PaymentMethod {

    /** The fast payment system (SBP) with a bank chosen on the next screen. */
    object Item : PaymentMethod

    /** A bank account bound for SBP payments. */
    data class SbpBinding(val bindingId: String) : PaymentMethod

    /** SberPay, which needs the bank's app on the device. */
    object SberPayMethod : PaymentMethod
}
