package ru.rustore.sdk.pay.internal

import ru.rustore.sdk.pay.model.Url

/**
 * The session of the pay API the purchase runs in.
 */
internal sealed interface PaymentSession {
    val brandingEnabled: Boolean

    /** A session of a signed-in store user; url is where the user returns after paying. */
    data class Active(val url: Url?, override val brandingEnabled: Boolean) : PaymentSession

    /** A session kept from an earlier start. */
    data class Stored(override val brandingEnabled: Boolean) : PaymentSession

    /** A session for this purchase only. */
    data class Transient(override val brandingEnabled: Boolean) : PaymentSession
}
