/*
 * Wraps a bound-service request for the app's install identifier in a Single. provide passes the
 * package name and forwards the result or error to the emitter. retrieveInstallIdentifierInternal
 * resolves the RuStore provider service, binds to it and hands over a connection whose callbacks
 * unbind it after reporting. Anything thrown synchronously on the way, such as when no service
 * resolves, ends up as an emitter error through the catch.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import ru.rustore.sdk.core.exception.RuStoreOutdatedException
import ru.rustore.sdk.core.util.findRuStoreServiceComponentName
import ru.rustore.sdk.core.util.unbindServiceSafely
import ru.rustore.sdk.reactive.single.Single

internal class InstallIdentifierProvider {

    fun provide(context: Context): Single<String> = Single.create { emitter ->
        try {
            val packageName = context.packageName

            val onSuccess = { identifier: String ->
                emitter.success(identifier)
            }

            val onError = { throwable: Throwable ->
                emitter.error(throwable)
            }

            retrieveInstallIdentifierInternal(context, packageName, onSuccess, onError)
        } catch (error: Throwable) {
            emitter.error(error)
        }
    }

    internal fun retrieveInstallIdentifierInternal(
        context: Context,
        packageName: String,
        onSuccess: (String) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        val serviceIntent = Intent("ru.vk.store.provider.RuStoreInstallIdentifierProvider")
        val resolveInfo = context.packageManager.queryIntentServices(serviceIntent, 0)
        // An empty query result or no matching component both mean the store is missing or too
        // old, so the caller sees RuStoreOutdatedException.
        val serviceComponentName = resolveInfo.findRuStoreServiceComponentName()
            ?: throw RuStoreOutdatedException()
        // Setting the component makes the intent explicit, so bindService targets only the
        // resolved service.
        serviceIntent.component = serviceComponentName
        // Assigned right after construction so the callbacks can unbind their own connection
        var serviceConnection: ServiceConnection? = null
        val connection = InstallIdentifierProviderServiceConnection(
            packageName = packageName,
            onSuccess = { identifier ->
                onSuccess.invoke(identifier)
                context.unbindServiceSafely(serviceConnection)
            },
            onError = { throwable ->
                onError.invoke(throwable)
                context.unbindServiceSafely(serviceConnection)
            }
        )
        serviceConnection = connection
        // A refused bind fires no callback, so the error is reported here and the connection
        // released.
        if (!context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)) {
            context.unbindServiceSafely(connection)
            onError.invoke(RuStoreOutdatedException())
        }
    }
}
