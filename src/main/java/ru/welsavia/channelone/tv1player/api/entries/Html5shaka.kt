/*
 * Gson fills the private liveTimeDelta field from the JSON key of the same name.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class Html5shaka(
    @SerializedName("liveTimeDelta")
    private val liveTimeDelta: Int?
)
