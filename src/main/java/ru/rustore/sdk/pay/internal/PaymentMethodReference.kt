/*
 * Passes each PaymentMethod it receives to the pay sheet view model's selectPaymentMethod.
 */
package ru.rustore.sdk.pay.internal

class PaymentMethodReference(private val receiver: PaySheetViewModel) : (PaymentMethod) -> Unit {
    override fun invoke(method: PaymentMethod) {
        receiver.selectPaymentMethod(method)
    }
}
