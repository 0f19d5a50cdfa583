/*
 * Gson response whose nested Result holds the vlight URL, and either level may be null.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class VLightBeatEntry(
    @SerializedName("result") val result: Result?
) {
    class Result(
        @SerializedName("vlight_url") val vlightUrl: String?
    )
}
