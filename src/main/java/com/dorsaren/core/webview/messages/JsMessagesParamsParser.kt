/*
 * Turns a JS message's method name and raw body into a typed MessageParams. It looks up a
 * per-method factory in a fixed table and passes that factory the shared Moshi instance and the
 * source buffer. Some factories serve more than one method: segment.stat and segment.stat.upload
 * both use SegmentStatParams, and peer.open and peer.close both use PeerConnectionParams. A method
 * name missing from the table raises IllegalArgumentException instead of returning a result.
 */
package com.dorsaren.core.webview.messages

import com.squareup.moshi.Moshi
import com.dorsaren.core.webview.messages.from_js.BufferSizeGetParams
import com.dorsaren.core.webview.messages.from_js.ConfigMessageParams
import com.dorsaren.core.webview.messages.from_js.ConnectionIdParams
import com.dorsaren.core.webview.messages.from_js.MessageParams
import com.dorsaren.core.webview.messages.from_js.MessageParamsFactory
import com.dorsaren.core.webview.messages.from_js.PeerConnectionParams
import com.dorsaren.core.webview.messages.from_js.PeeringModeResolveParams
import com.dorsaren.core.webview.messages.from_js.SegmentCloseParams
import com.dorsaren.core.webview.messages.from_js.SegmentDownloadParams
import com.dorsaren.core.webview.messages.from_js.SegmentPayloadParams
import com.dorsaren.core.webview.messages.from_js.SegmentPayloadRequestParams
import com.dorsaren.core.webview.messages.from_js.SegmentStatDetailsParams
import com.dorsaren.core.webview.messages.from_js.SegmentStatParams
import com.dorsaren.core.webview.messages.from_js.SegmentStatTotalsParams
import com.dorsaren.core.webview.params.SegmentOpenResolveResult

import okio.Buffer

/**
 * Moshi comes from the caller and goes unchanged to every factory, and the only other state is the
 * read-only lookup table.
 */
class JsMessagesParamsParser(
    private val moshi: Moshi,
) {

    // Maps each JS method name to the factory that parses its params
    private val parsers: Map<String, MessageParamsFactory<*>> =
        mapOf(
            "config" to ConfigMessageParams.Factory,
            "bufferSize.get" to BufferSizeGetParams.Factory,
            "segment.close" to SegmentCloseParams.Factory,
            "segment.payload" to SegmentPayloadParams.Factory,
            "segment.payload.get" to SegmentPayloadRequestParams.Factory,
            "segment.stat" to SegmentStatParams.Factory,
            "segment.stat.upload" to SegmentStatParams.Factory,
            "segment.open" to SegmentOpenResolveResult.Factory,
            "segment.download" to SegmentDownloadParams.Factory,
            "segment.stat.totals" to SegmentStatTotalsParams.Factory,
            "segment.stat.details" to SegmentStatDetailsParams.Factory,
            "peeringMode.get" to PeeringModeResolveParams.Factory,
            "peer.open" to PeerConnectionParams.Factory,
            "peer.close" to PeerConnectionParams.Factory,
            "connectionId.get" to ConnectionIdParams.Factory,
        )

    fun parse(method: String, source: Buffer): MessageParams {
        // The lookup is an exact string match, so "segment.stat" finds a factory but
        // "Segment.stat" or "segment.stat " finds none.
        val factory = parsers[method]

        // With no registered factory the safe call yields null and the elvis throws, naming the
        // method. How much of the buffer gets read is up to the factory.
        return factory?.create(moshi, source)
            ?: throw IllegalArgumentException("No parser for method $method")
    }
}
