package com.dorsaren.core

/**
 * The source of the media segment.
 */
enum class SegmentSource {
    /**
     * Tells where a segment's bytes came from: the CDN or the TELEPORT path.
     */
    CDN,
    TELEPORT
}
