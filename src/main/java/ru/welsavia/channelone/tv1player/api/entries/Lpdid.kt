/*
 * Gson model for the "lpd_id" string, which callers outside this class can read but not set.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

class Lpdid {
    @SerializedName("lpd_id")
    var value: String? = null
        private set
}
