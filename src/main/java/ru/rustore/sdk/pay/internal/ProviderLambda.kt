/*
 * Returns a dependency chosen by classId. Id 0 yields userInteractor from source, and any other id
 * throws IllegalStateException.
 */
package ru.rustore.sdk.pay.internal

internal class ProviderLambda(private val classId: Int, private val source: Any) : () -> Any {
    override fun invoke(): Any {
        return when (classId) {
            // The cast throws ClassCastException if source is not a PayServiceLocator.
            0 -> (source as PayServiceLocator).userInteractor
            else -> {
                throw IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for `getForegroundInfo()`")
            }
        }
    }
}
