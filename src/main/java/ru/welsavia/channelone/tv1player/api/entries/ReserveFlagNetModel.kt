/*
 * Gson model holding the optional vlight_url string of the reserve-flag result.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class ReserveFlagNetModel(
    @SerializedName("vlight_url")
    val vlightUrl: String?,
)
