/*
 * Carries one heartbeat URL; the empty companion object can hold extension factories.
 */
package ru.welsavia.channelone.tv1player.api.model

data class OrbitTrackingData(
    val tnsHeartbeatUrl: String
) {
    companion object
}
