/*
 * Bundles a channel's program guide with optional ad positions, tvis entries, tracking and a
 * fallback poster URL. Only the guide itself is required; every other field may be null.
 */
package ru.welsavia.channelone.tv1player.entities

import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.entries.TvisEntry
import ru.welsavia.channelone.tv1player.epg.model.Epg

public data class EpgData(
    val epg: Epg,
    val adPositions: List<AdPositionEntry>?,
    val tvisEntries: List<TvisEntry>?,
    val tracking: Tracking?,
    val defaultPosterUrl: String?,
)
