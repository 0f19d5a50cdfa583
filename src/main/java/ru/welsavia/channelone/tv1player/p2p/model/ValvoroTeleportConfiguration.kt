/*
 * Holds what ValvoroTeleportConfigurationMapper builds: optional key and script URL, plus segment
 * lists.
 */
package ru.welsavia.channelone.tv1player.p2p.model

import com.dorsaren.core.SegmentType

data class ValvoroTeleportConfiguration(
    val apiKey: String?,
    val segmentTypes: List<String>,
    val segmentTypesV2: Map<SegmentType, List<String>>,
    val scriptUrl: String?
)
