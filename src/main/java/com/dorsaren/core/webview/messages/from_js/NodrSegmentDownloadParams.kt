/*
 * Holds the timeout, segment id and URL of a segment download request, passing the type string to
 * SegmentDownloadParams.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonClass
import com.dorsaren.core.SegmentId

@JsonClass(generateAdapter = true)
class NodrSegmentDownloadParams(
    val timeout: Long,
    override val segmentId: SegmentId,
    type: String,
    val url: String,
) : SegmentDownloadParams(type)
