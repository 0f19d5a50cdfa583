/*
 * Logs one fixed card-payment error message on each call and ignores its Unit argument.
 */
package ru.rustore.sdk.pay.internal

class CardPaymentErrorLogger(private val logger: PaymentLogger) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        logger.logError("Error occurred during payment by card")
    }
}
