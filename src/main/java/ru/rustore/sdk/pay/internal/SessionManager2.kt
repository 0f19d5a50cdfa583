package ru.rustore.sdk.pay.internal

import java.util.concurrent.atomic.AtomicReference

/**
 * Keeps the pay API sessions: the active one, the stored one and the current state.
 */
internal class SessionManager2 {

    val activeSession = Slot()
    val sessionStore = Slot()
    val sessionState = Slot()
    val paymentViewStateStore = ViewStateStore()

    class Slot {
        val session = AtomicReference<PaymentSession?>(null)
    }

    class ViewStateStore {
        @Volatile
        var purchaseBranding: PurchaseBranding = PurchaseBranding(false)
    }
}
