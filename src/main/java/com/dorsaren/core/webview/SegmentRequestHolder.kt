/*
 * Holds one segment request with its buffer and two mutable closed flags, with equality and
 * hashing based on segmentId alone, so holders for the same segment collide in sets and maps
 * whatever their flags or buffer.
 */
package com.dorsaren.core.webview

import com.dorsaren.core.internal.RequestInternal
import com.dorsaren.core.webview.segment_buffer.SegmentBuffer

internal data class SegmentRequestHolder(
    val requestInternal: RequestInternal,
    val segmentId: String,
    val segmentBuffer: SegmentBuffer,
) {
    var isJsClosed = false
    var isPlayerClosed = false

    override fun equals(other: Any?): Boolean {
        if (other is SegmentRequestHolder) {
            return this === other || this.segmentId == other.segmentId
        }
        return false
    }

    override fun hashCode(): Int {
        return segmentId.hashCode()
    }
}
