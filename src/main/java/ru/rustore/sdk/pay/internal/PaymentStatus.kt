package ru.rustore.sdk.pay.internal

/**
 * The state of a payment as the pay API reports it.
 */
internal sealed interface PaymentStatus {

    /** A payment that has ended. */
    interface Result : PaymentStatus
}
