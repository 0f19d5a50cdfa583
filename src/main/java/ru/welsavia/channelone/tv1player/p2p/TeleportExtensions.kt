/*
 * Converts Teleport SDK statistics and enums into this player's SegmentStat, Source and
 * PeeringMode types. Both segment converters copy the segment id from the result, then map its
 * source and mode through the enum converters below. Either field falls back to UNKNOWN when it is
 * null.
 */
package ru.welsavia.channelone.tv1player.p2p

import com.dorsaren.sdk.events.Source as TeleportSource
import com.dorsaren.sdk.model.PeeringMode as TeleportPeeringMode
import com.dorsaren.sdk.model.stat.DownloadStatSegment
import com.dorsaren.sdk.model.stat.UploadStatSegment

/**
 * For example, a result whose mode is null gives peeringMode UNKNOWN, while its sourceId is still
 * mapped.
 */
fun DownloadStatSegment.toSegmentStat() =
    SegmentStat(
        segmentId = result.segmentId,
        sourceId = result?.sourceId?.toValvoroSource() ?: Source.UNKNOWN,
        peeringMode = result?.mode?.toValvoroPeeringMode() ?: PeeringMode.UNKNOWN
    )

/**
 * Same mapping as the download converter, applied to upload statistics.
 */
fun UploadStatSegment.toSegmentStat() =
    SegmentStat(
        segmentId = result.segmentId,
        sourceId = result?.sourceId?.toValvoroSource() ?: Source.UNKNOWN,
        peeringMode = result?.mode?.toValvoroPeeringMode() ?: PeeringMode.UNKNOWN
    )

/**
 * The when has no else branch, so a new constant in the SDK enum stops compilation until a branch
 * is added here.
 */
fun TeleportPeeringMode.toValvoroPeeringMode(): PeeringMode =
    when (this) {
        TeleportPeeringMode.OFF -> PeeringMode.OFF
        TeleportPeeringMode.DOWNLOAD -> PeeringMode.DOWNLOAD
        TeleportPeeringMode.UPLOAD -> PeeringMode.UPLOAD
        TeleportPeeringMode.FULL -> PeeringMode.FULL
    }

/**
 * Only PDN and CDN are mapped; Source.UNKNOWN comes only from the null fallbacks above.
 */
fun TeleportSource.toValvoroSource(): Source =
    when (this) {
        TeleportSource.PDN -> Source.PDN
        TeleportSource.CDN -> Source.CDN
    }
