package com.dorsaren.core.webview

import com.dorsaren.core.OkHttpProvider
import com.dorsaren.core.TeleportWrongHttpCodeException
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.webview.handlers.SegmentDownloadHandler
import com.dorsaren.core.webview.messages.from_js.NodrSegmentDownloadParams
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import kotlin.coroutines.coroutineContext

/**
 * Plain HTTP loads of the P2P core (manifests, segments from the node) through the shared client.
 */
internal class HttpLoader(
    val okHttpClientProvider: OkHttpProvider,
) {

    companion object {
        fun getRequest(url: String, headers: Map<String, String>): Request {
            val builder = Request.Builder().url(url)
            headers.forEach { (name, value) -> builder.addHeader(name, value) }
            return builder.build()
        }

        /** An OkHttp callback that resumes the waiting coroutine with the response or the failure. */
        fun continuationCallback(continuation: CancellableContinuation<Response>) = object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                if (continuation.isActive) continuation.resumeWithException(e)
            }

            override fun onResponse(call: Call, response: Response) {
                if (continuation.isActive) continuation.resume(response) else response.close()
            }
        }
    }

    suspend fun loadAsync(request: Request): Response = suspendCancellableCoroutine { continuation ->
        val call = okHttpClientProvider.okHttpClient.newCall(request)
        continuation.invokeOnCancellation { call.cancel() }
        call.enqueue(continuationCallback(continuation))
    }

    /**
     * Reads the whole segment from the node into the buffer, noting when the first and the last
     * bytes came.
     */
    suspend fun readNodrSegment(
        params: NodrSegmentDownloadParams,
        context: SegmentDownloadHandler.SegmentLoadMetricsContext,
        buffer: Buffer,
    ) {
        loadAsync(getRequest(params.url, emptyMap())).use { response ->
            context.firstBytesTimestamp = System.currentTimeMillis()
            if (!response.isSuccessful) {
                throw TeleportWrongHttpCodeException(response.code, response.message)
            }
            val source = response.body?.source() ?: throw IOException("response body is null")
            val data = ByteArray(8 * 1024)
            while (true) {
                val length = source.read(data)
                if (length == -1) break
                coroutineContext.ensureActive()
                buffer.write(data, 0, length)
            }
            context.size = buffer.size
            context.lastByteTimeStamp = System.currentTimeMillis()
        }
    }

    /** A manifest load: status, headers and body of the answer, for the player. */
    suspend fun load(request: RequestInternal): ResponseInternal {
        val response = loadAsync(getRequest(request.uri.toString(), request.headers))
        return ResponseInternal(
            code = response.code,
            uri = request.uri,
            message = response.message,
            stream = response.body?.byteStream() ?: java.io.InputStream.nullInputStream(),
            contentLength = response.body?.contentLength()?.toInt() ?: -1,
            headers = response.headers.toMultimap(),
        )
    }
}
