/*
 * Immutable bundle from orbit resolution holding the region info, the stream API URLs to use and
 * the heartbeat tracking data.
 */
package ru.welsavia.channelone.tv1player.api

import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo

data class OrbitResult(
    val orbitInfo: OrbitInfo,
    val liveStreamApiDataSource: LiveStreamApiDataSource,
    val orbitTrackingData: OrbitTrackingData
)
