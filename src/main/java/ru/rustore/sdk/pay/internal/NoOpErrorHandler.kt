/*
 * Error callback that ignores the throwable and returns Unit, usable as an onErrorReturn fallback.
 */
package ru.rustore.sdk.pay.internal

internal object NoOpErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) = Unit
}
