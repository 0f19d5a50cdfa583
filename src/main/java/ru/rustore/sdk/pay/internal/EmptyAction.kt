/*
 * A shared no-argument callback that does nothing when invoked.
 */
package ru.rustore.sdk.pay.internal

internal class EmptyAction : () -> Unit {

    companion object {
        @JvmField
        val EMPTY = EmptyAction()
    }

    override fun invoke() {
        // no-op
    }
}
