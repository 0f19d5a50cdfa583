/*
 * Holds mapped event URLs, heartbeat periods in seconds and an optional failure-sending frequency.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

data class TrackingInfo(
    val events: EventsInfo,
    val heartbeatPeriodSec: Long,
    val heartbeatTnsPeriodSec: Long,
    val adTrackingFailedSendingFrequency: Int?
) {

    companion object
}
