/*
 * Carries the "geo" and "src_order" string lists from JSON; each is null when its key is absent.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class GeoSrcOrderResult(
    @SerializedName("geo")
    val geo: List<String>?,

    @SerializedName("src_order")
    val srcOrder: List<String>?
)
