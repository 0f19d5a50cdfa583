/*
 * Wraps the ad positions parsed for a stream; the list is null without ad_positions.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdvertStream(
    @SerializedName("ad_positions") val adPositions: List<AdPositionEntry>?
) {
    override fun toString(): String =
        "AdvertStream(adPositions=$adPositions)"

}
