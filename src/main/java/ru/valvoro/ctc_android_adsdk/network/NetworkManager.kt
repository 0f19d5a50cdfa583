/*
 * Sends ad HTTP traffic through one shared OkHttp client whose DNS lookups stop at the connect
 * timeout. touch pings a tracking URL and reports the outcome to a callback. error runs touch over
 * many URLs and posts an event for each failure. getData fetches a response body as text. Both
 * touch and getData first check the host with isDomainAllowed.
 */
package ru.valvoro.ctc_android_adsdk.network

import android.net.Uri
import android.util.Log

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

import okhttp3.Dns
import okhttp3.OkHttpClient
import okhttp3.Request

import ru.valvoro.ctc_android_adsdk.adSettings.ComplexSettings
import ru.valvoro.models.HttpClientSettings

import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.entries.ConnectionTimeouts
import tv.valvoro.ads.listeners.AdProcessingEvent
import tv.valvoro.ads.utils.AdCounter
import tv.valvoro.ads.utils.HttpException

internal object NetworkManager {

    /**
     * Read once when client is built, for its three timeouts, but read again on every DNS lookup,
     * so later changes reach only the lookup limit.
     */
    var connectionTimeouts: ConnectionTimeouts = ConnectionTimeouts()

    val client: OkHttpClient = run {
        // Host resolution runs on its own thread so it is bounded by the connect timeout
        val dns = object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                val executor = Executors.newSingleThreadExecutor()
                val future = executor.submit(Callable {
                    InetAddress.getAllByName(hostname).toList()
                })
                return try {
                    future.get(connectionTimeouts.connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
                } catch (e: UnknownHostException) {
                    emptyList()
                } catch (e: TimeoutException) {
                    // cancel(true) interrupts the blocked resolver thread unless the future has
                    // already finished.
                    if (!(future.isCancelled && future.isDone)) {
                        future.cancel(true)
                    }
                    emptyList()
                } catch (e: Exception) {
                    emptyList()
                } finally {
                    executor.shutdown()
                }
            }
        }

        OkHttpClient.Builder()
            .dns(dns)
            .writeTimeout(connectionTimeouts.writeTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .readTimeout(connectionTimeouts.readTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .connectTimeout(connectionTimeouts.connectTimeoutMs.toLong(), TimeUnit.MILLISECONDS)
            .build()
    }

    /**
     * Pings each URL in turn on the IO dispatcher; with null settings, failures reach no event
     * bus.
     */
    suspend fun error(urls: List<String>, settings: ComplexSettings?, vastTagRequestNum: Int) {
        withContext(Dispatchers.IO) {
            val uriList = urls.map { Uri.parse(it) }
            uriList.forEach {
                touch(it, settings?.httpClientSettings) { complete, url, code, exception ->
                    if (!complete) {
                        // The event carries vastTagRequestNum, the current play count, the URL
                        // without its query and the status, which is 0 when no response came.
                        settings?.adProcessingEventBus?.post(AdProcessingEvent.TrackingFailed(
                            AdData(requestAdCount = vastTagRequestNum, playAdCount = AdCounter.playAdCount.get(), adTrackingUrl = url, adTrackingFailedHttpStatus = code),
                            exception
                        ))
                    }
                }
            }
        }
    }

    /**
     * In each entry, dots are literal and * means one or more characters, anchored at both ends:
     * "*.example.com" becomes ^.+\.example\.com$, which matches "cdn.example.com" but not
     * "example.com". An empty list allows any host.
     */
    fun isDomainAllowed(host: String, allowedAdvertDomains: List<String>): Boolean {
        return if (allowedAdvertDomains.isEmpty()) true
        else {
            allowedAdvertDomains.any {
                val patternStr = it.replace(".", "\\.")
                    .replace("*", ".+")

                Regex("^${Regex(patternStr)}$").containsMatchIn(host)
            }
        }
    }

    fun touch(uri: Uri, settings: HttpClientSettings? = null, function: ((complete: Boolean, url: String, code: Int, exception: Throwable?) -> Unit)?) {
        val httpClientSettings = settings ?: HttpClientSettings()
        val userAgent = httpClientSettings.userAgent
        val allowedAdvertDomains = httpClientSettings.allowedAdvertDomains

        // An empty Uri returns without invoking the callback.
        if (uri == Uri.EMPTY) return

        // With no host this is null, not false, so the request still goes out.
        if (uri.host?.let { isDomainAllowed(it, allowedAdvertDomains) } == false) {
            function?.invoke(false, uri.toString(), 403, HttpException(403, "Forbidden url: ${uri.host}"))
            return
        }

        val url = uri.toString()
        try {
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", userAgent)
                .build()
            val response = client.newCall(request)
                .execute()
            // Only the status is used, so the response is closed at once to free the connection.
            response.close()
            // Query parameters are stripped for reporting: "a/t?id=5" becomes "a/t".
            val tmpUrl = url.split("?")[0]
            // Only 400 to 599 counts as a failure; any other final code is reported as complete.
            if (response.code in 400..599) function?.invoke(false, tmpUrl, response.code, HttpException(response.code, "url: $tmpUrl"))
            else function?.invoke(true, tmpUrl, response.code, null)
        } catch (e: java.lang.Exception) {
            val info = "Request error for uri: $uri\n${e.message}"
            Log.e("REQUEST_EXCEPTION", info)
            // No response came back, so the failure carries code 0 and the exception.
            function?.invoke(false, url.split("?")[0], 0, e)
        }
    }

    /**
     * async inside coroutineScope suspends this call until the request ends, so the returned
     * Deferred is already complete and execute failures are thrown by getData itself.
     */
    internal suspend fun getData(httpClientSettings: HttpClientSettings?, urlStr: String, responseResult: ((String, Int, Throwable?) -> Unit)): Deferred<String> = coroutineScope {
        async(Dispatchers.IO) {
            val settings = httpClientSettings ?: HttpClientSettings()
            val userAgent = settings.userAgent
            val allowedAdvertDomains = settings.allowedAdvertDomains

            val uri = Uri.parse(urlStr)

            // A missing host makes this null, not true, so such URLs are treated as forbidden.
            if (uri.host?.let { isDomainAllowed(it, allowedAdvertDomains) } == true) {
                val request = Request.Builder()
                    .url(urlStr)
                    .header("User-Agent", userAgent)
                    .build()
                // The status is not checked: any body is returned, and a missing body gives an
                // empty string.
                client.newCall(request)
                    .execute()
                    .body?.string() ?: ""
            } else {
                // A forbidden host is reported as 403 through responseResult, and the caller gets
                // an empty nobanner document instead of an exception.
                responseResult(uri.host.toString(), 403, Throwable("Forbidden url: ${uri.host} - 403"))
                "<?xml version=\"1.0\"?><nobanner></nobanner>"
            }
        }
    }
}
