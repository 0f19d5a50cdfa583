/*
 * Error callback that first passes the failure to the wrapped ProvideErrorHandler and then unbinds
 * the ServiceConnection. The shared reference is read only when the callback runs, so a connection
 * stored after construction is still unbound.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import android.content.ServiceConnection

import java.util.concurrent.atomic.AtomicReference

import ru.rustore.sdk.core.util.unbindServiceSafely

internal class RetrieveErrorHandler(
    private val onError: ProvideErrorHandler,
    private val context: Context,
    private val serviceConnection: AtomicReference<ServiceConnection?>
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        onError(error)
        context.unbindServiceSafely(serviceConnection.get())
    }
}
