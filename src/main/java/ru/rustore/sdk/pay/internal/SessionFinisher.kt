/*
 * Ends the current session by clearing the active, stored and state slots and turning branding
 * off. It returns the URL of the Active session.
 */
package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.Url

internal class SessionFinisher(
    val sessionManager: SessionManager2,
) {
    fun completeSession(): Url? {
        // The session is read before clearing. A Stored, Transient or missing session gives a null
        // URL.
        val oldSession = sessionManager.sessionState.session.get()
        val returnUrl = (oldSession as? PaymentSession.Active)?.url
        sessionManager.activeSession.session.set(null)
        sessionManager.sessionStore.session.set(null)
        sessionManager.sessionState.session.set(null)
        sessionManager.paymentViewStateStore.purchaseBranding = PurchaseBranding(false)
        return returnUrl
    }
}
