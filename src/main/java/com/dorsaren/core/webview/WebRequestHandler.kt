/*
 * Serves a request through the web view facade and, when that throws, replays it over plain HTTP
 * with the fallback handler's OkHttp client. UnprocessedRequestException is logged at debug level
 * as an expected refusal, and other exceptions at error level with the name of the throwing class.
 * The OkHttp response is then converted into ResponseInternal, with a content length checked
 * against any Content-Range header.
 */
package com.dorsaren.core.webview

import android.util.Log

import com.dorsaren.core.TeleportRequest
import com.dorsaren.core.http.HttpRequestHandler
import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.internal.ResponseInternal
import com.dorsaren.core.utils.CONTENT_RANGE_WITH_START_AND_END
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.utils.getWrappedBodyGZipStreamIfNeed
import com.dorsaren.core.utils.toUri

import kotlin.math.max

import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.headersContentLength
import okhttp3.internal.toLongOrDefault

private const val LOG_TAG = "TLPRT_ANDRD"

class WebRequestHandler internal constructor(
    private val webViewFacade: WebViewFacade,
    private val fallbackRequestHandler: HttpRequestHandler,
) {

    suspend fun handle(request: RequestInternal): ResponseInternal {
        try {
            return webViewFacade.request(request)
        } catch (e: UnprocessedRequestException) {
            Log.d(LOG_TAG, e.message.orEmpty())
        } catch (e: Exception) {
            Log.e(
                LOG_TAG,
                e.stackTrace.firstOrNull()?.className?.substringAfterLast('.').orEmpty() + " " + e.detailedMessage()
            )
        }
        // The fallback copies the URL and headers; POST keeps its body, HEAD stays HEAD, and every
        // other method becomes GET.
        val httpClient = fallbackRequestHandler.okHttpProvider.okHttpClient
        val builder = Request.Builder()
        builder.url(request.uri.toString())
        request.headers.forEach { header -> builder.addHeader(header.key, header.value) }
        when (val method = request.httpMethod) {
            is TeleportRequest.HttpMethod.Post -> builder.post(method.body.toRequestBody())
            is TeleportRequest.HttpMethod.Head -> builder.head()
            else -> builder.get()
        }

        // execute() runs synchronously on the calling thread; the URI comes from the response's
        // request, which after redirects is the final URL rather than the one asked for.
        val response = httpClient.newCall(builder.build()).execute()
        val uri = response.request.url.toUri()
        val responseInternal = ResponseInternal(
            code = response.code,
            message = response.message,
            contentLength = response.getContentLength(),
            headers = response.headers.toMultimap(),
            body = response.getWrappedBodyGZipStreamIfNeed(),
            uri = uri
        )
        return responseInternal
    }

    private fun Response.getContentLength(): Int {
        // headersContentLength gives -1 when no usable Content-Length is present, and that value
        // skips the adjustment below.
        var contentLength = this.headersContentLength()
        val contentRange = this.header("Content-Range")
        if (!contentRange.isNullOrBlank()) {
            val matcher = CONTENT_RANGE_WITH_START_AND_END.matcher(contentRange)
            if (matcher.matches()) {
                try {
                    // Groups that fail to parse count as 0.
                    val rangeStart = matcher.group(1).toLongOrDefault(0L)
                    val rangeEnd = matcher.group(2).toLongOrDefault(0L)
                    val rangeLength = rangeEnd - rangeStart + 1
                    // Only a known length that disagrees with the range is changed, and it takes
                    // the larger value: Content-Length 100 with Content-Range bytes 0-199/500
                    // gives a range length of 200, so 200 is reported.
                    if (contentLength >= 0L && contentLength != rangeLength) {
                        contentLength = max(contentLength, rangeLength)
                    }
                } catch (e: Exception) {
                    Log.e(
                        LOG_TAG,
                        e.stackTrace.firstOrNull()?.className?.substringAfterLast('.').orEmpty() + " " +
                            e.detailedMessage()
                    )
                }
            }
        }
        return contentLength.toInt()
    }
}
