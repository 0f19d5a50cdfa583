package ru.rustore.sdk.pay.internal

/**
 * Keeps the ways to pay offered for the purchase in progress.
 */
class PaymentMethodsRepository {

    @Volatile
    var paymentMethods: List<PaymentMethod> = emptyList()
        private set

    fun update(paymentMethods: List<PaymentMethod>) {
        this.paymentMethods = paymentMethods
    }
}
