/*
 * Requests a segment's payload by segmentId, with ws defaulting to false when the message omits
 * it. Factory.create decodes a message body through the Moshi adapter registered for this class.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId
import okio.Buffer

/**
 * Messaging DTO.
 */
@JsonClass(generateAdapter = true)
internal data class SegmentPayloadRequestParams(
    override val segmentId: SegmentId,
    val ws: Boolean = false,
) : SegmentParams {

    companion object Factory : MessageParamsFactory<SegmentPayloadRequestParams> {
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            return moshi.adapter<SegmentPayloadRequestParams>(SegmentPayloadRequestParams::class.java, Util.NO_ANNOTATIONS, null)
                .fromJson(source)
        }
    }
}
