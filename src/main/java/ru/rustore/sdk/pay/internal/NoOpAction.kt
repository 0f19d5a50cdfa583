/*
 * A singleton no-argument function that does nothing when invoked.
 */
package ru.rustore.sdk.pay.internal

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // no op
    }
}
