/*
 * Records a segment transfer's outcome: the segment, source and target ids, timeouts, size,
 * peering mode, flags and swarm counts.
 */
package com.dorsaren.core

data class SegmentStatResult(
    val segmentId: String,
    val sourceId: String,
    val targetId: String,
    val waitTimeout: Long,
    val downloadTimeout: Long,
    val size: Long,
    val connected: Boolean,
    val mode: PeeringMode,
    val skippedPdnSize: Long?,
    val flags: Long,
    val active: Boolean,
    val haves: Int,
    val swarmSize: Int,
    val swarmSizeTotal: Int,
)
