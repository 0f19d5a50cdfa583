/*
 * Holds one statistics record that SegmentStatResultDtoJsonAdapter maps field for field to a JSON
 * object; only skippedPdnSize may be null, and targetId is an empty string when it is left out.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SegmentStatResultDto(
    val skippedPdnSize: Long?,
    val flags: Long,
    val active: Boolean,
    val haves: Int,
    val swarmSize: Int,
    val swarmSizeTotal: Int,
    val segmentId: String,
    val sourceId: String,
    val targetId: String = "",
    val waitTimeout: Long,
    val downloadTimeout: Long,
    val size: Long,
    val connected: Boolean,
    val mode: Int
)
