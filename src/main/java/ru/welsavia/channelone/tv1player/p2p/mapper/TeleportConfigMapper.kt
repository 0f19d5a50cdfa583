/*
 * Builds a TeleportConfig from a server entry that may be null. The three API keys are copied as
 * they are, so they are all null when the entry is null, and the segment list falls back to
 * DEFAULT_SEGMENT_TYPES.
 */
package ru.welsavia.channelone.tv1player.p2p.mapper

import ru.welsavia.channelone.tv1player.api.entries.TeleportConfigEntry
import ru.welsavia.channelone.tv1player.p2p.model.TeleportConfig

object TeleportConfigMapper {

    val DEFAULT_SEGMENT_TYPES = listOf(
        ".ts",
        ".vtt",
        ".webvtt",
        ".mp3",
        ".aac",
        ".mp4",
        ".m4s",
        ".m4v",
        ".m4a",
        ".m4v-ttml"
    )

    /**
     * Only a null segmentTypes falls back to the defaults. A non-null but empty list is kept as
     * is.
     */
    fun map(teleportConfigEntry: TeleportConfigEntry?) = TeleportConfig(
        apiKey = teleportConfigEntry?.apiKey,
        dashApiKey = teleportConfigEntry?.dashApiKey,
        hlsApiKey = teleportConfigEntry?.hlsApiKey,
        segmentTypes = teleportConfigEntry?.segmentTypes ?: DEFAULT_SEGMENT_TYPES,
    )
}
