/*
 * Holds one ad break read from JSON. The begin, end and duration doubles are multiplied by 1000
 * into milliseconds, and a missing value gives 0.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

data class AdInjection(
    @SerializedName("begin") private val _startTimestamp: Double?,
    @SerializedName("end") private val _endTimestamp: Double?,
    @SerializedName("duration") private var _duration: Double?,
    @SerializedName("scte35_upid") var upid: Int?
) {
    /**
     * toLong truncates the fraction, so begin 1.2345 gives 1234 ms.
     */
    val startTimestampMs: Long
        get() = _startTimestamp?.times(1000)?.toLong() ?: 0

    val endTimestampMs: Long
        get() = _endTimestamp?.times(1000)?.toLong() ?: 0

    val durationMs: Long
        get() = _duration?.times(1000)?.toLong() ?: 0

    /**
     * Start and end are printed as formatted dates, while duration stays in raw milliseconds; a
     * missing begin prints the epoch, 0 ms.
     */
    override fun toString(): String {
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
        return "AdInjection(startTimestampMs=${dateFormat.format(Date(startTimestampMs))}, endTimestampMs=${dateFormat.format(Date(endTimestampMs))}, durationMs=$durationMs)"
    }
}
