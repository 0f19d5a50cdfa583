package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context

import androidx.activity.OnBackPressedDispatcherClosure2

import ru.rustore.sdk.reactive.single.SingleEmitter

/**
 * Entry point for the Single: each subscription starts one bind to the service.
 */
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
                OnBackPressedDispatcherClosure2(1, emitter),
                ProvideErrorHandler(emitter)
            )
        } catch (t: Throwable) {
            emitter.error(t)
        }
    }
}
