/*
 * Gson-mapped tracking settings: event config, two heartbeat periods in seconds, and an optional
 * frequency for resending failed ad tracking.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class Tracking(
    @SerializedName("events") val events: Events? = null,
    @SerializedName("heartbeat_period_sec") val heartbeatPeriodSec: Int = 0,
    @SerializedName("heartbeat_tns_period_sec") val heartbeatTnsPeriodSec: Int = 0,
    @SerializedName("ad_tracking_failed_sending_frequency") val adTrackingFailedSendingFrequency: Int? = null
)
