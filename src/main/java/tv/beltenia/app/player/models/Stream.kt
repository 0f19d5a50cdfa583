/*
 * Playback stream parsed by Gson from JSON. It holds the URL, protection and DVR flags, the resume
 * position, an optional screenshot preview and an optional restriction image.
 */
package tv.beltenia.app.player.models

import com.google.gson.annotations.SerializedName

/**
 * Some Kotlin names differ from their JSON keys, such as ip for deviceIp and screenshots for
 * preview. Gson fills fields by reflection, so a missing key can leave a non-null field null.
 */
data class Stream(
    @SerializedName("name") val name: String,
    @SerializedName("url") val url: String,
    @SerializedName("concurrentProtection") val concurrentProtection: Boolean,
    @SerializedName("ip") val deviceIp: String,
    @SerializedName("hd") private val isHD: Boolean,
    @SerializedName("stream") private val streamServerId: String,
    @SerializedName("position") val position: Long,
    @SerializedName("screenshots") val preview: Preview?,
    @SerializedName("restriction") val restriction: Restriction?,
    @SerializedName("statId") private val statId: String?,
    @SerializedName("hasDvr") val hasDvr: Boolean?,
) {

    /**
     * Screenshot preview location, read from the path key, together with its integer interval.
     */
    data class Preview(
        @SerializedName("path") val url: String,
        @SerializedName("interval") val interval: Int,
    )

    data class Restriction(
        @SerializedName("image") val image: String,
    )
}
