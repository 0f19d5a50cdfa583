/*
 * Sends HTTP request events as POST calls and publishes each outcome as a ResponseEvent, handing
 * every other event to the base sender. sendPacket calls postRequest, feeds response header fields
 * into the shared statHandlerHeaderFields, reports send failures for wrapped packets, then
 * publishes. postRequest builds a fresh client per call through createHttpClient, adds timing
 * headers from the injected clocks and metrics, and folds status codes and exceptions into a
 * Result.
 */
package com.misavel.prevention

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.Url
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.time.Duration
import kotlinx.coroutines.Dispatchers

internal class PacketSender(
    private val kfpMetrics: KfpMetrics,
    private val currentTime: CurrentTime,
    private val serverTimeReader: ServerTimeReader,
    private val statHandlerHeaderFields: StatHandlerHeaderFields
) : BasePacketSender(Dispatchers.IO) {
    override suspend fun send(
        e: BaseEvent,
        ctx: EventContext
    ) {
        // Only HttpRequest is handled here, so any other event type keeps the base class
        // behaviour.
        when (e) {
            is HttpRequest -> sendPacket(e, ctx)
            else -> super.send(e, ctx)
        }
    }

    suspend fun sendPacket(request: HttpRequest, ctx: EventContext) {
        // pw is null when the payload is not a PacketWrapper, and then nothing is logged or
        // reported, but the response event is still published.
        val pw = (request.packet as? RequestPayload.PacketWrapper)?.packet
        pw?.let { info("Request ${it.name}") }
        val result = postRequest(
            url = request.url,
            timeout = request.timeout,
            headers = request.headers,
            body = request.body,
        )
        // Only a successful result carries header fields, so failed requests leave
        // statHandlerHeaderFields unchanged.
        result.getOrNull()?.headerFields?.let { updateHeaderFields(statHandlerHeaderFields, HeaderFieldsUpdate(it)) }
        pw?.let {
            val ex = result.exceptionOrNull()
            // A failure with a null message is still reported, because the host check needs the
            // text to be present.
            val message = ex?.message
            // Failures to resolve the host are not reported
            if (ex != null && message?.contains("Unable to resolve host") != true) {
                ErrorReporter.error(
                    pw.errorContext("SEND_PACKET"),
                    "Error sending packet(${pw.kind.type},${pw.id},${pw.name},${pw.sequence},${pw.attempt})",
                    Exception(ex)
                )
            }
        }
        // Success and failure alike reach subscribers, paired with the original payload.
        val re = ResponseEvent(request.packet, result)
        publish(ctx, re)
    }

    /**
     * Exceptions are caught and returned as a failure, so callers get a Result instead of an
     * exception.
     */
    suspend fun postRequest(
        url: String?,
        timeout: Duration,
        headers: Map<String, String>?,
        body: ByteArray?,
    ): Result<HttpResponse2> = try {
        // The client is closed by use once the body has been read, which is why the body is read
        // inside this block.
        createHttpClient(timeout).use { httpClient ->
            val response = httpClient.post(Url(url ?: "")) {
                this.headers {
                    if (serverTimeReader.isAvailable()) {
                        append("Request-Server-Timestamp", serverTimeReader.read().inWholeSeconds.toString())
                    }
                    append("Request-Send-Timestamp", currentTime.now().inWholeSeconds.toString())
                    // A value of zero means the step was not recorded, so its header is left out.
                    if (kfpMetrics.activateStart != 0L) {
                        append("Activate-Start-Timestamp", kfpMetrics.activateStart.toString())
                    }
                    if (kfpMetrics.activateEnd != 0L) {
                        append("Activate-End-Timestamp", kfpMetrics.activateEnd.toString())
                    }
                    if (kfpMetrics.analyzeCall != 0L) {
                        append("Analyze-Call-Timestamp", kfpMetrics.analyzeCall.toString())
                    }
                    if (kfpMetrics.analyzeStart != 0L) {
                        append("Analyze-Start-Timestamp", kfpMetrics.analyzeStart.toString())
                    }
                    // Caller headers are appended after the built-in ones, so a repeated name ends
                    // up with several values.
                    headers?.forEach { (k, v) -> append(k, v) }
                }
                if (body != null) {
                    setBody(body)
                }
            }
            // For example, 204 gives a success with header names lowercased, so "Content-Type"
            // becomes "content-type", while 404 gives an ErrorResponse carrying the body.
            when (val code = response.status.value) {
                in 200..299 -> Result.success(
                    HttpResponse2(
                        statusCode = code,
                        body = response.body<String>(),
                        headerFields = LinkedHashMap<String, List<String>>().also { map ->
                            response.headers.forEach { s, strings -> map[s.lowercase(Locale.ROOT)] = strings }
                        },
                    )
                )

                else -> Result.failure(
                    ErrorResponse(
                        statusCode = code,
                        body = response.body<String>(),
                    )
                )
            }
        }
    } catch (e: Exception) {
        // The exception is logged here and still returned as a failure.
        error("Network error", e)
        Result.failure(e)
    }

    class HttpLogger : Logger {
        /**
         * Ktor's log lines go through info.
         */
        override fun log(message: String) = info(message)
    }

    companion object {
        fun createHttpClient(timeout: Duration): HttpClient = httpClient {
            install(Logging) {
                // HEADERS logs request and response lines with headers, but not bodies.
                level = LogLevel.HEADERS
                logger = HttpLogger()
            }
            install(HttpTimeout) {
                // One timeout serves for both connecting and socket idle time, so 30 seconds
                // becomes 30000 ms for each.
                connectTimeoutMillis = timeout.inWholeMilliseconds
                socketTimeoutMillis = timeout.inWholeMilliseconds
            }
        }
    }
}
