/*
 * Provides one shared zero-argument callback whose invocation does nothing.
 */
package ru.rustore.sdk.pay.internal

internal object NoOpCallback: () -> Unit {
    override fun invoke() {}
}
