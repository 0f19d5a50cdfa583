/*
 * Adapts the provider's binder interface to plain Kotlin callbacks. Once connected, it asks the
 * service for the identifier of packageName and routes the answer to onSuccess or onError.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import ru.vk.store.sdk.install.identifier.InstallIdentifierCallback
import ru.vk.store.sdk.install.identifier.InstallIdentifierProvider

internal class InstallIdentifierProviderServiceConnection(
    val packageName: String,
    val onSuccess: (String) -> Unit,
    val onError: (Throwable) -> Unit
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        try {
            val provider = InstallIdentifierProvider.Stub.asInterface(service)
            val callback = object : InstallIdentifierCallback.Stub() {
                override fun onSuccess(installationId: String?) {
                    // A null identifier is passed on as an empty string, so onSuccess always
                    // receives a non-null value.
                    onSuccess.invoke(installationId ?: "")
                }

                override fun onFailure(errorMessage: String?) {
                    if (errorMessage == null) {
                        onError.invoke(RuntimeException())
                    } else {
                        onError.invoke(RuntimeException(errorMessage))
                    }

                }
            }
            provider.get(packageName, callback)
        } catch (error: Throwable) {
            // A failure in asInterface or in the get call is reported as an error instead of being
            // thrown into the framework callback.
            onError.invoke(error)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // A dropped connection counts as a failure, so the waiting caller still gets an outcome.
        onError.invoke(RuntimeException("onServiceDisconnected"))
    }
}
