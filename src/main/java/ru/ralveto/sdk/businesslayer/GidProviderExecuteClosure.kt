/*
 * Runs one request inside the provider's coroutine and reports the outcome to the callback on the
 * main dispatcher, passing (result, null) on success or (null, throwable) on failure. Failures are
 * logged and, when the injected GidConfig enables capturing, sent to Sentry.
 */
package ru.ralveto.sdk.businesslayer

import io.sentry.Sentry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.ralveto.sdk.GidServiceLocator
import ru.ralveto.sdk.datalayer.SentryManager
import ru.ralveto.sdk.log.GidLogger
import ru.ralveto.sdk.objects.GidConfig

// Performs the request and delivers its result or error to the callback on the main thread
internal class GidProviderExecuteClosure<T>(
    private val provider: GidProvider,
    private val callback: (T?, Throwable?) -> Unit,
    private val request: AbstractRequest<T>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val result = request.execute()
            // The callback runs on the main thread, not on the IO thread that did the work.
            withContext(Dispatchers.Main) {
                callback(result, null)
            }
        } catch (throwable: Throwable) {
            GidLogger.e("Exception while performing GidSdk method", throwable)
            if (GidServiceLocator.inject<GidConfig>().sentryCapturingEnabled) {
                // The client's own Sentry scopes are used when the client uses Sentry; otherwise
                // Sentry's current scopes receive the exception.
                if (SentryManager.clientUseSentry) {
                    SentryManager.scopes?.captureException(throwable)
                } else {
                    Sentry.getCurrentScopes().captureException(throwable)
                }
            }
            withContext(Dispatchers.Main) {
                callback(null, throwable)
            }
        }
    }
}
