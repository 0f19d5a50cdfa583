package ru.welsavia.channelone.tv1player.p2p.mapper

import com.dorsaren.core.SegmentType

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
}
