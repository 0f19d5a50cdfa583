/*
 * Passes each Throwable it receives to the listener's handleError method.
 */
package ru.rustore.sdk.pay.internal

internal class ThrowableHandlerReference(private val receiver: ThrowableListener) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        receiver.handleError(error)
    }
}
