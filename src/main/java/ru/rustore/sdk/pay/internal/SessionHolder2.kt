/*
 * Holds one SessionManager2 reference in a val that cannot be reassigned.
 */
package ru.rustore.sdk.pay.internal

internal class SessionHolder2(
    val sessionManager: SessionManager2
)
