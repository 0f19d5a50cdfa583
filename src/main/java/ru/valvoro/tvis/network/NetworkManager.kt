/*
 * Runs all HTTP traffic through one shared OkHttp client. Its DNS lookup gives up after a time
 * limit, and an interceptor serves local files. getData loads a url and returns its body and
 * status code. It first turns file: urls into a fake https host, and the interceptor maps them
 * back to disk reads. touch sends a request and ignores the response. error fills the error code
 * into each tracking url and touches the urls one by one on the IO dispatcher.
 */
package ru.valvoro.tvis.network

import android.net.Uri
import android.util.Log

import androidx.core.net.toUri

import java.io.FileNotFoundException
import java.net.InetAddress
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import ru.valvoro.tvis.extensions.prepareUrl

/*
    Object for performing HTTP requests: loading data and sending tracking requests
 */

internal object NetworkManager {
    data class ResponseResult(val body: String, val code: Int)

    /**
     * Each hostname lookup runs on a fresh single-thread executor, so the wait can be cut off at
     * 10 seconds. Any failure or timeout returns an empty address list instead of throwing.
     */
    val client = OkHttpClient.Builder()
        .dns(object : Dns {
            override fun lookup(hostname: String): List<InetAddress> {
                val executor = Executors.newSingleThreadExecutor()
                val resolveState = executor.submit(Callable {
                    InetAddress.getAllByName(hostname).toList()
                })
                return try {
                    resolveState.get(10000, TimeUnit.MILLISECONDS)
                } catch (e: UnknownHostException) {
                    emptyList()
                } catch (e: TimeoutException) {
                    if (!(resolveState.isCancelled && resolveState.isDone)) {
                        // Interrupts the lookup that is still running, so its thread does not keep
                        // working after the timeout.
                        resolveState.cancel(true)
                    }
                    emptyList()
                } catch (e: Exception) {
                    emptyList()
                } finally {
                    // Lets the worker thread end once its task is done, so no idle thread stays
                    // behind after each lookup.
                    executor.shutdown()
                }
            }
        })
        .connectTimeout(5000, TimeUnit.MILLISECONDS)
        .addInterceptor(OkHttpFileUrlHandler)
        .build()

    // loads the content at the given url; file: urls are served by OkHttpFileUrlHandler
    @OptIn(DelicateCoroutinesApi::class)
    fun getData(urlStr: String, userAgent: String, forceHttps: Boolean): Deferred<ResponseResult> {
        // Runs in GlobalScope on the IO dispatcher, so it is not tied to the caller's lifetime.
        // Exceptions from execute only show up when the result is awaited.
        return GlobalScope.async(Dispatchers.IO) {
            val url = if (urlStr.startsWith("file:")) urlStr.replaceFirst("file:", "https://filesystem.local")
            else urlStr

            val request = Request.Builder()
                .url(
                    if (forceHttps)
                        url.replaceFirst("http://", "https://")
                    else
                        url
                )
                .header("User-Agent", userAgent)
                .build()

            val response: Response = client.newCall(request).execute()
            // A missing body becomes an empty string. Non-2xx codes are returned rather than
            // thrown, so callers must check code.
            return@async ResponseResult(
                response.body?.string().orEmpty(),
                response.code
            )
        }
    }

    // sends a request to a tracking url
    suspend fun touch(uri: Uri, forceHttps: Boolean, userAgent: String) {
        // An empty uri sends nothing.
        if (Uri.EMPTY == uri)
            return

        val url = if (forceHttps)
            uri.toString().replaceFirst("http://", "https://")
        else
            uri.toString()

        try {
            val request = Request.Builder()
                .url(url)
                .header("User-Agent", userAgent)
                .build()

            // Only the request matters, so the response is closed right away and its body is never
            // read.
            client.newCall(request).execute().close()
            Log.d("REQUEST", url)
        } catch (e: Exception) {
            Log.e("REQUEST_EXCEPTION", "Request error for uri: $uri\n${e.message}")
        }
    }

    // sending error code to the given urls
    suspend fun error(urls: List<String>, code: Int, forceHttps: Boolean, userAgent: String) {
        withContext(Dispatchers.IO) {
            // Each url gets the [ERRORCODE] macro mapped to the code's decimal text, such as 302.
            // The urls are touched in list order, one after another.
            urls.map { it.prepareUrl(mapOf("[ERRORCODE]" to code.toString())).toUri() }.forEach {
                touch(it, forceHttps, userAgent)
            }
        }
    }

    // serves requests to the local filesystem host from local files
    object OkHttpFileUrlHandler: Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val url = request.url

            // Only the fake local host is handled here; every other request goes on to the
            // network.
            if (url.host != "filesystem.local") {
                return chain.proceed(request)
            }

            val fileUrl = url.toString().replaceFirst("https://filesystem.local", "file:")

            try {
                // Reads the whole file into memory and returns it as a 200 response, so callers
                // treat local and remote content the same way.
                return Response.Builder()
                    .body(URL(fileUrl).readBytes().toResponseBody())
                    .code(200)
                    .message("Some file")
                    .protocol(Protocol.HTTP_1_0)
                    .request(request)
                    .build()
            } catch (e: FileNotFoundException) {
                // A missing file becomes a 404 with an empty body instead of an exception. Other
                // IO errors are not caught here.
                return Response.Builder()
                    .body("".toResponseBody())
                    .code(404)
                    .message(e.message ?: "File not found ($fileUrl)")
                    .protocol(Protocol.HTTP_1_0)
                    .request(request)
                    .build()
            }
        }
    }
}
