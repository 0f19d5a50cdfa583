/*
 * Adapts a SingleEmitter to a plain error callback by passing each Throwable straight to
 * emitter.error.
 */
package ru.rustore.sdk.install.identifier.internal.data

import ru.rustore.sdk.reactive.single.SingleEmitter

internal class ProvideErrorHandler(
    private val emitter: SingleEmitter<String>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        emitter.error(error)
    }
}
