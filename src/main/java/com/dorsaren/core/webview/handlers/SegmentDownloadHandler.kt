/*
 * Serves segment download requests from JavaScript by choosing the loader from the params subtype:
 * Nodr params go through HttpLoader.readNodrSegment, and CDN params are fetched directly with
 * OkHttp using the original player request's headers. In both cases the bytes end up in the
 * per-segment buffer that RequestsControllerImpl keeps. A failure is also recorded into that
 * buffer through writeError. The work runs in a single-value flow on the background dispatcher,
 * and that flow goes to asyncResult with the request id. The emitted value is a SegmentLoadResult
 * with size and timing figures on success, or an error value otherwise.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.TeleportWrongHttpCodeException
import com.dorsaren.core.utils.detailedMessage
import com.dorsaren.core.webview.HttpLoader
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.RequestsControllerImpl
import com.dorsaren.core.webview.messages.from_js.CdnSegmentDownloadParams
import com.dorsaren.core.webview.messages.from_js.NodrSegmentDownloadParams
import com.dorsaren.core.webview.messages.from_js.SegmentDownloadParams
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okio.Buffer
import com.dorsaren.core.utils.SchedulersProviderImpl

internal class SegmentDownloadHandler(
    internal val segmentLoader: HttpLoader,
    private val requestsController: RequestsControllerImpl,
    private val schedulersProvider: SchedulersProviderImpl
) : BaseHandler<SegmentDownloadParams>(SegmentDownloadParams::class) {

    /**
     * Any exception that escapes the flow body is turned into an unknownError value by the catch
     * operator and emitted in place of the normal value.
     */
    override suspend fun doHandle(method: String, requestId: String, params: SegmentDownloadParams): String {
        val result = flow {
            val segmentId = params.segmentId
            val value = when (params) {
                is NodrSegmentDownloadParams -> loadFromNodr(params)
                is CdnSegmentDownloadParams -> {
                    // Headers of the original player request, looked up under the controller's lock
                    val customHeaders = synchronized(requestsController) {
                        // If no holder or request is registered for the segment, the CDN request
                        // is sent with no extra headers.
                        requestsController.getRequestHolderBySegmentId(segmentId)?.requestInternal?.headers
                            ?: emptyMap()
                    }
                    val outputStream = requestsController.getRequestBuffer(segmentId)

                    // A null buffer means the controller does not know this segment id, so no
                    // network call is made.
                    if (outputStream == null) {
                        unknownSegmentIdRequest(segmentId, "SegmentDownloadHandler.loadFromCdn")
                    } else {
                        // startTimestamp is taken here, so ttfb and ttlb include connection and
                        // request setup time as well as transfer.
                        val segmentLoadMetricsContext = SegmentLoadMetricsContext()

                        try {
                            val request = HttpLoader.getRequest(params.url, customHeaders)
                            // execute() blocks the thread, which flowOn keeps off the caller's
                            // dispatcher; use closes the response on every path.
                            segmentLoader.okHttpClientProvider.okHttpClient.newCall(request).execute().use { response ->
                                val body = response.body
                                // This throw lands in the generic catch below, so the buffer gets
                                // the error and JavaScript gets an unknownError value.
                                if (!response.isSuccessful || body == null) {
                                    throw TeleportWrongHttpCodeException(
                                        response.code,
                                        response.message
                                    )
                                }

                                segmentLoadMetricsContext.firstBytesTimestamp =
                                    System.currentTimeMillis()
                                // The recorded size is the count returned by the buffer's write,
                                // not a header value.
                                segmentLoadMetricsContext.size = outputStream.write(body.source())
                                segmentLoadMetricsContext.lastByteTimeStamp =
                                    System.currentTimeMillis()
                                // For example, start 1000, first bytes 1150 and last byte 1400
                                // give ttfb 150 and ttlb 400.
                                SegmentLoadResult(
                                    SegmentReadMetrics(
                                        segmentLoadMetricsContext.size,
                                        segmentLoadMetricsContext.firstBytesTimestamp - segmentLoadMetricsContext.startTimestamp,
                                        segmentLoadMetricsContext.lastByteTimeStamp - segmentLoadMetricsContext.startTimestamp
                                    )
                                )
                            }
                        } catch (ex: SocketTimeoutException) {
                            // This catch must precede the generic Exception catch; otherwise
                            // timeouts would never produce code 1004.
                            outputStream.writeError(ex)
                            JsHandlerError(message = "Read abort", code = 1004)
                        } catch (ex: Exception) {
                            outputStream.writeError(ex)
                            ex.detailedMessage().unknownError()
                        }
                    }
                }
            }

            emit(value)
        }.catch {
            emit(it.unknownError())
        }.flowOn(schedulersProvider.backgroundDispatcher)

        return asyncResult(requestId = requestId, result = result)
    }

    /**
     * Reads the whole segment into a local okio Buffer first and copies it into the request buffer
     * only after the read succeeds.
     */
    private suspend fun loadFromNodr(
        params: NodrSegmentDownloadParams
    ): JsonRepresented {
        val segmentId = params.segmentId
        val requestBuffer = requestsController.getRequestBuffer(segmentId)

        return if (requestBuffer == null) {
            unknownSegmentIdRequest(segmentId, "SegmentDownloadHandler.loadFromNodr")
        } else {
            val outputStream = Buffer()
            val segmentLoadMetricsContext = SegmentLoadMetricsContext()

            try {
                // withTimeout takes milliseconds; when it expires, the read is cancelled with
                // TimeoutCancellationException.
                withTimeout(params.timeout) {
                    segmentLoader.readNodrSegment(params, segmentLoadMetricsContext, outputStream)
                }
            } catch (ex: TimeoutCancellationException) {
                // The coroutine timeout and wrong HTTP codes return an error without calling
                // writeError on the request buffer, unlike the cases below.
                return JsHandlerError(code = 0, message = "timeout")
            } catch (ex: TeleportWrongHttpCodeException) {
                return JsHandlerError(
                    code = ex.code,
                    message = ex.message.orEmpty()
                )
            } catch (ex: SocketTimeoutException) {
                requestBuffer.writeError(ex)
                return JsHandlerError(code = 0, message = "timeout")
            } catch (ex: IOException) {
                requestBuffer.writeError(ex)
                return ex.unknownError()
            } catch (ex: Exception) {
                requestBuffer.writeError(ex)
                return ex.unknownError()
            }

            try {
                // The copy itself can fail, and that failure is reported to the buffer and to
                // JavaScript.
                requestBuffer.write(outputStream)
            } catch (ex: Exception) {
                requestBuffer.writeError(ex)
                return ex.unknownError()
            }

            SegmentLoadResult(
                SegmentReadMetrics(
                    segmentLoadMetricsContext.size,
                    segmentLoadMetricsContext.firstBytesTimestamp - segmentLoadMetricsContext.startTimestamp,
                    segmentLoadMetricsContext.lastByteTimeStamp - segmentLoadMetricsContext.startTimestamp
                )
            )
        }
    }

    /**
     * Mutable holder that the loader fills in; both timestamps stay 0 until set.
     */
    class SegmentLoadMetricsContext {
        val startTimestamp = System.currentTimeMillis()
        var firstBytesTimestamp: Long = 0
        var lastByteTimeStamp: Long = 0
        var size = 0L
    }

    @JsonClass(generateAdapter = true)
    internal data class SegmentLoadResult(
        val status: String,
        val stat: SegmentLoadStat
    ) : JsonRepresented {
        /**
         * Marks the result as "ok" and maps the size to payloadSize.
         */
        constructor(metrics: SegmentReadMetrics) : this(
            status = "ok",
            stat = SegmentLoadStat(
                payloadSize = metrics.size,
                ttfb = metrics.ttfb,
                ttlb = metrics.ttlb
            )
        )

        override fun toJson(moshi: Moshi): String {
            return moshi.adapter(SegmentLoadResult::class.java).toJson(this)
        }
    }

    @JsonClass(generateAdapter = true)
    data class SegmentLoadStat(
        val payloadSize: Long,
        val ttfb: Long,
        val ttlb: Long
    ) {
        override fun toString(): String {
            // Builds a JSON-like text by hand, separately from the Moshi serialization.
            return "{\"payloadSize\": $payloadSize, \"ttfb\":$ttfb, \"ttlb\":$ttlb }"
        }
    }

    /**
     * Carries the size and the two durations from the metrics context into SegmentLoadStat.
     */
    data class SegmentReadMetrics(
        val size: Long,
        val ttfb: Long,
        val ttlb: Long
    )
}
