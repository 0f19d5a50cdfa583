/*
 * Incoming segment result holding only a SegmentId. Its companion factory parses a buffer through
 * Moshi, and equality, hashing and the string form all depend on segmentId alone.
 */
package com.dorsaren.core.webview.params

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.SegmentId
import com.dorsaren.core.webview.messages.from_js.MessageParams
import com.dorsaren.core.webview.messages.from_js.MessageParamsFactory
import com.dorsaren.core.webview.messages.from_js.SegmentParams
import okio.Buffer

@JsonClass(generateAdapter = true)
class SegmentOpenResolveResult(override val segmentId: SegmentId) : SegmentParams {
    companion object Factory : MessageParamsFactory<SegmentOpenResolveResult> {
        /**
         * Reads the whole buffer as one JSON object through the adapter Moshi provides for this
         * class; malformed input or a missing segmentId throws from that adapter.
         */
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            return moshi.adapter(SegmentOpenResolveResult::class.java).fromJson(source)
        }
    }

    /**
     * Two results are equal exactly when their segmentIds are equal, which keeps this consistent
     * with hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SegmentOpenResolveResult) return false

        if (segmentId != other.segmentId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = segmentId.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints segmentId.value rather than the SegmentId object.
        return "SegmentOpenResolveResult(segmentId=${segmentId.value})"
    }
}
