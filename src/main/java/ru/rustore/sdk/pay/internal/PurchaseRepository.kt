package ru.rustore.sdk.pay.internal

/**
 * Keeps the state of the purchase in progress.
 */
internal class PurchaseRepository {

    val purchaseState = State()

    class State {
        @Volatile
        var applicationPurchase: ApplicationPurchase? = null
    }
}
