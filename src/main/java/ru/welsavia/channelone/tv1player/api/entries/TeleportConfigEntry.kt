/*
 * Gson-mapped Teleport settings: a script URL, an API key and segment types, given both as a flat
 * list and grouped by kind in SegmentTypesV2.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class TeleportConfigEntry(
    @SerializedName("scriptUrl") val scriptUrl: String?,
    @SerializedName("apiKey") val apiKey: String?,
    @SerializedName("segmentTypes") val segmentTypes: List<String>?,
    @SerializedName("segmentTypesV2") val segmentTypesV2: SegmentTypesV2?
)
