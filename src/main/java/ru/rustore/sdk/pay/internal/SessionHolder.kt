/*
 * Holds a single SessionManager2, exposed through sessionManager.
 */
package ru.rustore.sdk.pay.internal

internal class SessionHolder(
    val sessionManager: SessionManager2,
)
