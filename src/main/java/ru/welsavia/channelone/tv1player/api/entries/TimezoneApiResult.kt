/*
 * Gson wrapper whose result field holds the nullable TimezoneResponse payload.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class TimezoneApiResult(
    @SerializedName("result") val result: TimezoneResponse?
)
