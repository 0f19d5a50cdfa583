/*
 * Gson stores the strings found under the three live video media-type keys in private mutable
 * fields.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("video/x-hls-live")
    private var hls: String?,

    @SerializedName("video/x-mpd-live")
    private var mpd: String?,

    @SerializedName("video/x-mpdp-live")
    private var mpdp: String?
)
