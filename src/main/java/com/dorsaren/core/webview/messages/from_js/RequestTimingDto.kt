/*
 * Six Long values of one request timing record, with the field names used in the JSON.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestTimingDto(
    val req_start: Long,
    val tthave: Long,
    val ttsent: Long,
    val ttfb: Long,
    val ttlb: Long,
    val ttfinish: Long
)
