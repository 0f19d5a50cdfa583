/*
 * Fetches one segment over HTTP with the handler's OkHttp client and copies the response body into
 * the caller's Okio buffer in 8 KiB chunks. It fills in timing fields on the shared metrics
 * context along the way. The first-byte time is set as soon as the call returns a response. The
 * size and last-byte time are set only after the body has been fully read. A status outside
 * 200–299 closes the response and throws before any body bytes are read, and cancelling the scope
 * stops the copy between chunks.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.TeleportWrongHttpCodeException
import com.dorsaren.core.webview.HttpLoader
import com.dorsaren.core.webview.messages.from_js.NodrSegmentDownloadParams
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Response
import okio.Buffer

// Downloads a segment from the node into the given buffer and records load timings.
internal class SegmentDownloadHandlerLoadFromNodrClosure2(
    private val handler: SegmentDownloadHandler,
    private val params: NodrSegmentDownloadParams,
    private val context: SegmentDownloadHandler.SegmentLoadMetricsContext,
    private val buffer: Buffer,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val segmentLoader: HttpLoader = handler.segmentLoader
        val url = params.url
        // The call is enqueued rather than executed, so this coroutine suspends without blocking a
        // thread. How the continuation is resumed or failed is decided by
        // HttpLoader.continuationCallback.
        val response = suspendCancellableCoroutine<Response> { continuation ->
            val request = HttpLoader.getRequest(
                url = url,
                headers = emptyMap(),
            )
            segmentLoader.okHttpClientProvider.okHttpClient.newCall(request).enqueue(
                HttpLoader.continuationCallback(continuation),
            )
        }
        // This is stamped before the status check, so failed responses also set
        // firstBytesTimestamp.
        context.firstBytesTimestamp = System.currentTimeMillis()

        if (!response.isSuccessful) {
            // The response is closed here because this throw happens outside the try/finally
            // below, which only guards the body read.
            response.close()
            throw TeleportWrongHttpCodeException(
                statusCode = response.code,
                statusText = response.message,
            )
        }

        val bufferedSource =
            (response.body?.source() ?: throw IOException("response boyd is null"))
        // Each read fills at most 8 * 1024 = 8192 bytes and returns the count it read, or -1 at
        // end of stream.
        val data = ByteArray(8 * 1024)
        var length = -1
        try {
            while (bufferedSource.read(data).also { length = it } != -1) {
                // If the scope was cancelled, this throws after the current chunk. The finally
                // block still closes the response, and any bytes already written stay in the
                // buffer.
                scope.ensureActive()
                buffer.write(data, 0, length)
            }
        } finally {
            response.close()
        }
        // buffer.size counts everything in the buffer, including any bytes it held before this
        // call.
        context.size = buffer.size
        context.lastByteTimeStamp = System.currentTimeMillis()
    }
}
