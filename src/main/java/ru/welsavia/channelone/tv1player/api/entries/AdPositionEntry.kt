/*
 * Groups the ads parsed for one placement. The type field is matched against ad_position, and the
 * position field against one of the live or catchup roll names declared below.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class AdPositionEntry(
    @SerializedName("type") val type: String?,
    @SerializedName("position") val position: String?,
    @SerializedName("ads") val ads: List<AdEntry>
) {

    /**
     * Each catchup constant mirrors a live preroll, pauseroll or midroll position with a catchup_
     * prefix.
     */
    companion object {
        const val AD_POSITION_TYPE = "ad_position"
        const val PREROLL_POSITION = "preroll"
        const val PAUSEROLL_POSITION = "pauseroll"
        const val MIDROLL_POSITION = "midroll"
        const val CATCHUP_PREROLL_POSITION = "catchup_preroll"
        const val CATCHUP_PAUSEROLL_POSITION = "catchup_pauseroll"
        const val CATCHUP_MIDROLL_POSITION = "catchup_midroll"
    }

    override fun toString(): String =
        "AdPositionEntry(" +
        "type=$type, " +
        "position=$position, " +
                "ads=$ads)"

}
