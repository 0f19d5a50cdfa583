package ru.rustore.sdk.pay.internal

/**
 * Creates payments; keeps the way to pay chosen for the payment in progress.
 */
internal interface PaymentRepository {
    val paymentTypeHolder: PaymentTypeHolder

    class PaymentTypeHolder {
        @Volatile
        var paymentType: PaymentType? = null
    }
}
