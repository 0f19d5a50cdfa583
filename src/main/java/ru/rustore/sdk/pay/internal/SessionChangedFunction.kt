/*
 * Records a new payment session in the SessionManager2 receiver. Every kind of session is set as
 * the current session state and updates purchase branding from its brandingEnabled flag. An Active
 * session also fills the active slot, and a Stored one fills the stored slot.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.FunctionReferenceImpl

internal class SessionChangedFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<PaymentSession, Any?> {
    override fun invoke(session: PaymentSession) {
        val manager = receiver as SessionManager2
        // A Transient session touches neither the active nor the stored slot, so whatever those
        // held before stays.
        when (session) {
            is PaymentSession.Active -> {
                manager.activeSession.session.set(session)
                manager.sessionState.session.set(session)
                manager.paymentViewStateStore.purchaseBranding = PurchaseBranding(session.brandingEnabled)
            }
            is PaymentSession.Stored -> {
                manager.sessionStore.session.set(session)
                manager.sessionState.session.set(session)
                manager.paymentViewStateStore.purchaseBranding = PurchaseBranding(session.brandingEnabled)
            }
            is PaymentSession.Transient -> {
                manager.sessionState.session.set(session)
                manager.paymentViewStateStore.purchaseBranding = PurchaseBranding(session.brandingEnabled)
            }
        }
    }
}
