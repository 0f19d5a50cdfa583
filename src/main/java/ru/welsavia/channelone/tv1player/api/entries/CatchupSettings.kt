/*
 * Flags for whether DVR and VOD catchup are enabled; each stays null when omitted, with no default
 * applied here.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class CatchupSettings(
    @SerializedName("is_dvr_enabled") val isDvrEnabled: Boolean?,
    @SerializedName("is_vod_enabled") val isVodEnabled: Boolean?
) {
    override fun toString(): String {
        return "CatchupSettings(isDvrEnabled=$isDvrEnabled, isVodEnabled=$isVodEnabled)"
    }
}
