/*
 * Carries a segment's payload text together with its encoding label, and all three fields are
 * required. Factory.create decodes a message body through the Moshi adapter registered for this
 * class.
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
internal data class SegmentPayloadParams(
    override val segmentId: SegmentId,
    val payload: String,
    val encoding: String,
) : SegmentParams {

    companion object Factory : MessageParamsFactory<SegmentPayloadParams> {
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            return moshi.adapter<SegmentPayloadParams>(SegmentPayloadParams::class.java, Util.NO_ANNOTATIONS, null)
                .fromJson(source)
        }
    }
}
