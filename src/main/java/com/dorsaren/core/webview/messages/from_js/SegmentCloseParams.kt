/*
 * Holds the id of a segment to close as SegmentParams, and the companion factory parses it from a
 * buffered JSON payload.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId
import okio.Buffer

@JsonClass(generateAdapter = true)
data class SegmentCloseParams(override val segmentId: SegmentId) : SegmentParams {

    companion object Factory : MessageParamsFactory<SegmentCloseParams> {
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            val adapter: JsonAdapter<SegmentCloseParams> = moshi.adapter(
                SegmentCloseParams::class.java,
                Util.NO_ANNOTATIONS,
                null
            )
            return adapter.fromJson(source)
        }
    }
}
