/*
 * Carries a timestamp with result, request and timing DTOs, all of them required. Unlike the
 * SegmentParams types, it exposes no segmentId and implements MessageParams directly.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import okio.Buffer

@JsonClass(generateAdapter = true)
internal class SegmentStatParams(
    val timestamp: Long,
    val result: SegmentStatResultDto,
    val request: DownloadRequestDataDto,
    val timings: RequestTimingDto,
) : MessageParams {

    companion object Factory : MessageParamsFactory<SegmentStatParams> {
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            return moshi.adapter<SegmentStatParams>(SegmentStatParams::class.java, Util.NO_ANNOTATIONS, null)
                .fromJson(source)
        }
    }
}
