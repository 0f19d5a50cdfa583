/*
 * Bundles one segment request with its result, its timings and a record timestamp.
 */
package com.dorsaren.core

data class SegmentStat(
    val timestamp: Long,
    val result: SegmentStatResult,
    val request: SegmentRequestData,
    val timings: RequestTimings,
)
