/*
 * Holds a parsed ad injection schedule with its last timestamp. Both permission flags fall back to
 * true when the JSON omits them or holds null, so an absent flag allows ads.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdInjectSchedule(
    @SerializedName("adverts") val adInjections: List<AdInjection>?,
    @SerializedName("last_timestamp") val lastTimestamp: Double,
    @SerializedName("linear_advertisement_allowed") private val _linearAdvertisementAllowed: Boolean?,
    @SerializedName("tvis_allowed") private val _tvisAllowed: Boolean?
) {
    val linearAdvertisementAllowed: Boolean
        get() = _linearAdvertisementAllowed ?: true

    val tvisAllowed: Boolean
        get() = _tvisAllowed ?: true
}
