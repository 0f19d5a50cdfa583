/*
 * Acts as the subscribe body of a reactive Single. It asks the provider for the install identifier
 * of this app's own package, sending the identifier to emitter.success and failures to
 * emitter.error.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context

import ru.rustore.sdk.reactive.single.SingleEmitter

internal class InstallIdentifierProviderProvideClosure(
    private val provider: InstallIdentifierProvider,
    private val context: Context
) : (SingleEmitter<String>) -> Unit {

    override fun invoke(emitter: SingleEmitter<String>) {
        try {
            val packageName = context.packageName
            provider.retrieveInstallIdentifierInternal(
                context,
                packageName,
                { identifier: String -> emitter.success(identifier) },
                ProvideErrorHandler(emitter)
            )
        } catch (t: Throwable) {
            // A throw from the package name lookup or from the provider call itself is reported
            // through the same emitter.
            emitter.error(t)
        }
    }
}
