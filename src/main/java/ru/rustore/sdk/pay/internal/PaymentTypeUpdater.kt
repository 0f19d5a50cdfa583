/*
 * Writes the given payment type into the repository's shared payment type holder.
 */
package ru.rustore.sdk.pay.internal

internal class PaymentTypeUpdater(
    private val repository: PaymentRepository,
) {

    fun setPaymentType(paymentType: PaymentType) {
        repository.paymentTypeHolder.paymentType = paymentType
    }
}
