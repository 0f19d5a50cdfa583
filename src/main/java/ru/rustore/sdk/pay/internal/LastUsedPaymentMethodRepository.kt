package ru.rustore.sdk.pay.internal

/**
 * Keeps the way to pay used last, and the one the pay sheet is told to select.
 */
class LastUsedPaymentMethodRepository {

    @Volatile
    var lastUsedMethod: PaymentMethod? = null
        private set

    @Volatile
    var selectedMethod: PaymentMethod? = null
        private set

    fun update(paymentMethod: PaymentMethod?) {
        lastUsedMethod = paymentMethod
    }

    fun emitSelect(paymentMethod: PaymentMethod?) {
        selectedMethod = paymentMethod
    }
}
