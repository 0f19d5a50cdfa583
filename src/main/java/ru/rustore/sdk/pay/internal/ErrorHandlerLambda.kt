/*
 * Forwards every Throwable it receives straight to the wrapped ErrorHandler.
 */
package ru.rustore.sdk.pay.internal

import kotlin.jvm.internal.Lambda

internal class ErrorHandlerLambda(
    private val errorHandler: ErrorHandler,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        errorHandler.handle(error)
    }
}
