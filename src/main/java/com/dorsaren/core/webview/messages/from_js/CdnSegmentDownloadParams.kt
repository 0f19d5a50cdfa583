/*
 * Payload for downloading a segment from a URL; segmentId and url are kept here, while type goes
 * to the SegmentDownloadParams constructor.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonClass
import com.dorsaren.core.SegmentId

@JsonClass(generateAdapter = true)
class CdnSegmentDownloadParams(
    override val segmentId: SegmentId,
    type: String,
    val url: String
) : SegmentDownloadParams(type) {
    override fun toString() = "CdnSegmentDownloadParams(\"segmentId\":${segmentId.value}, \"url\":$url)"
}
