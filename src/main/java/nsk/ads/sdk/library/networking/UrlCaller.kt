/*
 * Sends GET requests to tracking URLs through the injected OkHttpClient and reports whether each
 * one succeeded. trackUrlAsync launches work on the class's own scope, where callUrlInternal runs
 * and its result is then passed to the caller's callback. callUrlInternal blocks on OkHttp's
 * execute inside Dispatchers.IO and turns every outcome into a Boolean. cancelScope ends that
 * shared scope for all pending and later tracking calls.
 */
package nsk.ads.sdk.library.networking

import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import nsk.ads.sdk.library.common.logs.NLog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

class UrlCaller(private val client: OkHttpClient) {

    /**
     * SupervisorJob keeps one failed tracking coroutine from cancelling the others.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Returns true only for a 2xx status; non-2xx responses and thrown exceptions give false.
     */
    internal suspend fun callUrlInternal(url: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val request = Request.Builder().url(url).build()
                val response: Response = client.newCall(request).execute()

                // use closes the response even if reading the body throws, which frees the
                // connection.
                response.use {
                    val responseBody = it.body?.string()
                    if (it.isSuccessful) {
                        NLog.printAdsLog("UrlCaller response for $url: SUCCESS, Code: ${it.code}, Message: ${it.message}, Body: $responseBody")
                        true
                    } else {
                        NLog.printAdsLog(">>> UrlCaller response for $url: FAILED, Code: ${it.code}, Message: ${it.message}, Body: $responseBody")
                        false
                    }
                }
            } catch (e: IOException) {
                NLog.printAdsLog("UrlCaller: IOException for $url - ${e.message}")
                false
            } catch (e: IllegalArgumentException) {
                NLog.printAdsLog("UrlCaller: IllegalArgumentException for $url - ${e.message}. Invalid URL?")
                false
            } catch (e: Exception) {
                NLog.printAdsLog("UrlCaller: Generic Exception for $url - ${e.message}")
                false
            }
        }
    }

    fun cancelScope() {
        // Once cancelled, later trackUrlAsync calls return an already-cancelled Job and their
        // callbacks never run.
        coroutineScope.coroutineContext[Job]?.cancel()
    }

    fun trackUrlAsync(url: String, callback: (Boolean) -> Unit): Job {
        return coroutineScope.launch {
            NLog.printAdsLog("UrlCaller: Attempting to track URL: $url")
            val success = callUrlInternal(url)
            if (success) {
                NLog.printAdsLog("UrlCaller: Successfully tracked URL: $url")
            } else {
                NLog.printAdsLog(">>> UrlCaller: Failed to track URL: $url")
            }
            // The callback runs on an IO thread, not on the caller's thread.
            callback(success)
        }
    }
}
