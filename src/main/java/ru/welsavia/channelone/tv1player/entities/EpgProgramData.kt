/*
 * Pairs a single guide program with the same optional ad positions, tvis entries and tracking that
 * EpgData carries, but with no poster URL.
 */
package ru.welsavia.channelone.tv1player.entities

import ru.welsavia.channelone.tv1player.api.entries.AdPositionEntry
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.entries.TvisEntry
import ru.welsavia.channelone.tv1player.epg.model.Program

public data class EpgProgramData(
    val program: Program,
    val adPositions: List<AdPositionEntry>?,
    val tvisEntries: List<TvisEntry>?,
    val tracking: Tracking?,
)
