/*
 * Records one payment flow: its state, the offer, an optional payment and IAP purchase, and a
 * creation time in epoch milliseconds.
 */
package tv.beltenia.app.payment.models

import tv.beltenia.app.payment.iap.IapPurchase

data class PaymentContext(
    val state: State,
    val offer: Offer,
    val payment: Payment?,
    val iapPurchase: IapPurchase?,
    val timestamp: Long = System.currentTimeMillis()
) {
    enum class State {
        IDLE,
        INITIALIZED,
        PAID,
        CONFIRMED,
        COMPLETED,
        COMPLETED_WITH_ERROR
    }
}
