/*
 * Gson model that pairs the nested enginesOpts object with a liveTimeOffset integer; either field
 * may be null.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class ExtrasApiModel(
    @SerializedName("enginesOpts")
    val enginesOpts: EnginesOpts?,
    @SerializedName("liveTimeOffset")
    val liveTimeOffset: Int?
)
