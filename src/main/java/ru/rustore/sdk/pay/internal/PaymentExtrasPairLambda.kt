/*
 * Pairs each payment extras value with the payment source given at construction, as a reusable
 * mapping function.
 */
package ru.rustore.sdk.pay.internal

internal class PaymentExtrasPairLambda(
    private val paymentSource: PaymentSource,
) : (PaymentExtras) -> Pair<PaymentExtras, PaymentSource> {
    override fun invoke(paymentExtras: PaymentExtras): Pair<PaymentExtras, PaymentSource> =
        paymentExtras to paymentSource
}
