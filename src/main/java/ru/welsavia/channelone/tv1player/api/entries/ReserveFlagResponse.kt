/*
 * Gson wrapper whose nullable result field holds the reserve-flag payload.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class ReserveFlagResponse(
    @SerializedName("result")
    val result: ReserveFlagNetModel?,
)
