/*
 * Balancer data for one stream: location, three playlists, HLS and DASH timestamp deltas, time
 * zone and peering mode.
 */
package ru.welsavia.channelone.tv1player.player.model

import com.dorsaren.core.PeeringMode

data class BalancerData(
    val country: String?,
    val geo: String?,
    val liveHlsStreamPlaylist: List<Stream>,
    val liveMpdStreamPlaylist: List<Stream>,
    val liveMpdpStreamPlaylist: List<Stream>,
    val hlsTimeStampDeltaMs: Long,
    val dashTimeStampDeltaMs: Long,
    val timeZoneMs: Long,
    val p2pMode: PeeringMode?,
) {
    /**
     * True only when all three playlists are empty; a single non-empty list, such as HLS alone,
     * makes it false.
     */
    fun hasNotStreamLink(): Boolean {
        return liveHlsStreamPlaylist.isEmpty() && liveMpdpStreamPlaylist.isEmpty() && liveMpdStreamPlaylist.isEmpty()
    }
}
