/*
 * Success counterpart of RetrieveErrorHandler: it hands the identifier to onSuccess first and then
 * unbinds the ServiceConnection held in the shared reference. That reference is read only when the
 * callback runs, so it may be set after this handler is built.
 */
package ru.rustore.sdk.install.identifier.internal.data

import android.content.Context
import android.content.ServiceConnection

import java.util.concurrent.atomic.AtomicReference

import ru.rustore.sdk.core.util.unbindServiceSafely

internal class RetrieveSuccessHandler(
    private val onSuccess: (String) -> Unit,
    private val context: Context,
    private val serviceConnection: AtomicReference<ServiceConnection?>
) : (String) -> Unit {

    override fun invoke(identifier: String) {
        onSuccess(identifier)
        context.unbindServiceSafely(serviceConnection.get())
    }
}
