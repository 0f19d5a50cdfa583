/*
 * Converts the SDK's download and upload stats, peering modes and sources into the app's
 * SegmentStat, PeeringMode and Source types. Both stat converters read segmentId, sourceId and
 * mode from a nullable result. They pass the enum values to the two mapping functions below.
 */
package ru.welsavia.channelone.tv1player.p2p.teleport

import com.dorsaren.sdk.events.Source
import com.dorsaren.sdk.model.PeeringMode
import com.dorsaren.sdk.model.stat.DownloadStatSegment
import com.dorsaren.sdk.model.stat.UploadStatSegment
import ru.welsavia.channelone.tv1player.p2p.SegmentStat

/**
 * A missing result falls back to an empty segmentId and UNKNOWN source and mode.
 */
fun DownloadStatSegment.toSegmentStat(): SegmentStat {
    return SegmentStat(
        segmentId = result?.segmentId ?: "",
        sourceId = result?.sourceId?.toValvoroSource() ?: ru.welsavia.channelone.tv1player.p2p.Source.UNKNOWN,
        peeringMode = result?.mode?.toValvoroPeeringMode()  ?: ru.welsavia.channelone.tv1player.p2p.PeeringMode.UNKNOWN
    )
}

fun UploadStatSegment.toSegmentStat(): SegmentStat {
    return SegmentStat(
        segmentId = result?.segmentId ?: "",
        sourceId = result?.sourceId?.toValvoroSource() ?: ru.welsavia.channelone.tv1player.p2p.Source.UNKNOWN,
        peeringMode = result?.mode?.toValvoroPeeringMode() ?: ru.welsavia.channelone.tv1player.p2p.PeeringMode.UNKNOWN
    )
}

/**
 * This when is used as an expression and has no else branch, so every SDK mode needs its own
 * branch. Each maps to the app mode of the same name, so UNKNOWN is never produced here, only by
 * callers that get null.
 */
fun PeeringMode.toValvoroPeeringMode(): ru.welsavia.channelone.tv1player.p2p.PeeringMode {
    return when (this) {
        PeeringMode.OFF -> ru.welsavia.channelone.tv1player.p2p.PeeringMode.OFF
        PeeringMode.DOWNLOAD -> ru.welsavia.channelone.tv1player.p2p.PeeringMode.DOWNLOAD
        PeeringMode.UPLOAD -> ru.welsavia.channelone.tv1player.p2p.PeeringMode.UPLOAD
        PeeringMode.FULL -> ru.welsavia.channelone.tv1player.p2p.PeeringMode.FULL
    }
}

/**
 * Only PDN and CDN are mapped. The app's Source.UNKNOWN comes only from a null sourceId.
 */
fun Source.toValvoroSource(): ru.welsavia.channelone.tv1player.p2p.Source {
    return when (this) {
        Source.PDN -> ru.welsavia.channelone.tv1player.p2p.Source.PDN
        Source.CDN -> ru.welsavia.channelone.tv1player.p2p.Source.CDN
    }
}
