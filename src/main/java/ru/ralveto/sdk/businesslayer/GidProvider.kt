/*
 * Runs requests asynchronously on an IO coroutine scope and builds login intents synchronously.
 * Closing cancels the scope, so later execute calls start nothing.
 */
package ru.ralveto.sdk.businesslayer

import android.content.Intent
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import ru.ralveto.sdk.objects.AuthenticatorParameters

class GidProvider : Closeable {

    val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns at once; the request's blocking execute runs on an IO thread, and the callback gets
     * either a result or an error.
     */
    fun <T> execute(request: AbstractRequest<T>, callback: (T?, Throwable?) -> Unit) {
        scope.launch { GidProviderExecuteClosure(this@GidProvider, callback, request).invoke(this) }
    }

    /**
     * Runs on the calling thread; createAccount selects the add-account intent instead of the
     * get-token one.
     */
    fun getLoginUi(packageName: String, params: AuthenticatorParameters, createAccount: Boolean): Intent =
        if (createAccount) {
            CreateAddAccountIntentRequest(packageName, params).execute()
        } else {
            CreateGetTokenIntentRequest(packageName, params).execute()
        }

    override fun close() {
        scope.cancel()
    }
}
