package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName
import com.dorsaren.core.PeeringMode

/**
 * Holds one parsed live-stream response; each property is nullable, so a key absent from the JSON
 * leaves it null. The unannotated items field binds to the JSON key of the same name.
 */
data class LiveStreamList(
    @SerializedName("timezone")
    private val timeZone: String?,
    @SerializedName("country")
    val country: String?,
    @SerializedName("geo")
    val geo: String?,
    private var items: Array<Item>?,
    @SerializedName("hls")
    val hls: List<String>?,
    @SerializedName("mpd")
    val mpd: List<String>?,
    @SerializedName("mpdp")
    val mpdp: List<String>?,
    @SerializedName("m3u8p")
    private var m3u8p: List<String>?,
    @SerializedName("hds")
    private var hds: List<String>?,
    @SerializedName("hls_airtime_minus_streamtime_sec")
    val hlsTimeStampDelta: Int?,
    @SerializedName("dash_airtime_minus_streamtime_sec")
    val dashTimeStampDelta: Int?,
    @SerializedName("target_client_timezone_sec")
    val clientTimezoneDelta: Int?,
    @SerializedName("p2p_mode")
    private var _p2pMode: String?
) {
    /**
     * Recomputed from the raw string on every read, with nothing cached.
     */
    val p2pMode: PeeringMode?
        get() {
            // Uppercasing first makes the match case-insensitive: "full" gives FULL, while a
            // missing value or an unknown one such as "auto" gives null.
            return when (_p2pMode?.uppercase()) {
                "DOWNLOAD" -> PeeringMode.DOWNLOAD
                "UPLOAD" -> PeeringMode.UPLOAD
                "OFF" -> PeeringMode.OFF
                "FULL" -> PeeringMode.FULL
                else -> null
            }
        }
}
