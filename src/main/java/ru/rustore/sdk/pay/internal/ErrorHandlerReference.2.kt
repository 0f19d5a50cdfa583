package ru.rustore.sdk.pay.internal

internal class ErrorHandlerReference(
    private val errorHandler: ErrorHandler
) : (Throwable) -> Unit {
    /**
     * Forwards every throwable to the wrapped handler without filtering it.
     */
    override fun invoke(throwable: Throwable) {
        errorHandler.handle(throwable)
    }
}
