/*
 * Gson response whose nested Result holds a lock string, and either level may be null.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class VLightUnBeatEntry(
    @SerializedName("result") val result: Result?
) {
    class Result(
        @SerializedName("lock") val lock: String?
    )
}
