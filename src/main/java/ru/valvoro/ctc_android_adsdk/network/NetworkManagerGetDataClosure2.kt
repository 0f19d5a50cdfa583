/*
 * Wraps one URL fetch as a suspending function object: given a scope, it starts the work on the IO
 * dispatcher and returns the pending body text, but only after checking the URL's host against the
 * allowed advert domains.
 */
package ru.valvoro.ctc_android_adsdk.network

import androidx.core.net.toUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.Request
import ru.valvoro.models.HttpClientSettings

class NetworkManagerGetDataClosure2(
    private val httpClientSettings: HttpClientSettings?,
    private val urlStr: String,
    private val responseResult: (url: String, code: Int, exception: Throwable) -> Unit
) : suspend (CoroutineScope) -> Deferred<String> {

    override suspend fun invoke(scope: CoroutineScope): Deferred<String> = scope.async(Dispatchers.IO) {
        // With no settings supplied, a default HttpClientSettings provides the user agent and the
        // allowed domains.
        val settings = httpClientSettings ?: HttpClientSettings()
        val userAgent = settings.userAgent
        val allowedAdvertDomains = settings.allowedAdvertDomains
        // A URL without a host parses to null and takes the forbidden branch, so the callback
        // receives the string "null".
        val host = urlStr.toUri().host
        if (host != null && NetworkManager.isDomainAllowed(host, allowedAdvertDomains)) {
            val request = Request.Builder()
                .url(urlStr)
                .header("User-Agent", userAgent)
                .build()

            val response = NetworkManager.client.newCall(request).execute()
            // A response with no body gives an empty string.
            response.body?.string() ?: ""
        }
        else {
            responseResult(host.toString(), 403, Throwable("Forbidden url: $host - 403"))
            "<?xml version=\"1.0\"?><nobanner></nobanner>"
        }
    }
}
