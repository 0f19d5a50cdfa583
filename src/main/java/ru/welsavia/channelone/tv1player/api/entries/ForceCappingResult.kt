/*
 * Reads a forced bitrate cap from a JSON "result" object.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class ForceCappingResult(

    @SerializedName("result")
    val config: Config?
) {
    class Config(
        @SerializedName("forced_capping_max_bitrate_kbps")
        private val _forcedCappingMaxBitrateKbps: Int?
    ) {
        /**
         * Converts kbps to bps, so 4000 becomes 4000000, and a null limit stays null.
         */
        fun getForcedCappingMaxBitrateBps(): Int? = _forcedCappingMaxBitrateKbps?.let { it * 1000 }
    }
}
