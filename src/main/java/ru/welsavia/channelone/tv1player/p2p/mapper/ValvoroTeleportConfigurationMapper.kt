package ru.welsavia.channelone.tv1player.p2p.mapper

import com.dorsaren.core.SegmentType
import ru.welsavia.channelone.tv1player.api.entries.TeleportConfigEntry
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

object ValvoroTeleportConfigurationMapper {

    /**
     * Default segment file extensions used when no segment types are given.
     */
    internal val DEFAULT_SEGMENT_TYPES = listOf(".ts", ".vtt", ".webvtt", ".mp3", ".aac", ".mp4", ".m4s", ".m4v", ".m4a", ".m4v-ttml")
    internal val DEFAULT_VIDEO_SEGMENTS = listOf("tracks-v")
    internal val DEFAULT_AUDIO_SEGMENTS = listOf("tracks-a")
    /**
     * Keys segment name markers by SegmentType: "tracks-a" for audio, "tracks-v" for video.
     */
    internal val DEFAULT_SEGMENT_TYPES_V2 = mapOf(
        SegmentType.AUDIO to DEFAULT_AUDIO_SEGMENTS,
        SegmentType.VIDEO to DEFAULT_VIDEO_SEGMENTS
    )

    /**
     * Without a segmentTypesV2 block the whole default map is used; with one, VIDEO and AUDIO fall
     * back to their defaults and the other types to empty lists. The script URL is resolved only
     * when a resolver is given.
     */
    fun map(
        teleportConfigEntry: TeleportConfigEntry?,
        apiMustacheResolver: ApiMustacheResolver?
    ): ValvoroTeleportConfiguration {
        val segmentTypesV2Mapped = teleportConfigEntry?.segmentTypesV2?.let {
            mapOf(
                SegmentType.VIDEO to (it.videoSegmentTypes ?: DEFAULT_VIDEO_SEGMENTS),
                SegmentType.AUDIO to (it.audioSegmentTypes ?: DEFAULT_AUDIO_SEGMENTS),
                SegmentType.CAPTION to (it.captionSegmentTypes ?: emptyList()),
                SegmentType.MIXED to (it.mixedSegmentTypes ?: emptyList()),
                SegmentType.OTHER to (it.otherSegmentTypes ?: emptyList()),
            )
        } ?: DEFAULT_SEGMENT_TYPES_V2
        return ValvoroTeleportConfiguration(
            teleportConfigEntry?.apiKey,
            teleportConfigEntry?.segmentTypes ?: DEFAULT_SEGMENT_TYPES,
            segmentTypesV2Mapped,
            teleportConfigEntry?.scriptUrl?.let { apiMustacheResolver?.createValidUrl(it) },
        )
    }
}
