/*
 * Groups the settings for one orbit. These are region, timezone and geo-name lists, and URLs for
 * streams, EPG, restrictions, ads and heartbeat tracking.
 */
package ru.welsavia.channelone.tv1player.api.model

import ru.welsavia.channelone.tv1player.player.model.AdType

data class Orbit(
    val restrictionsApiUrl: String,
    val timezones: List<String>,
    val regionIsoCode: List<String>,
    val geoNameIds: List<Int>,
    val adInjectionsUrl: String,
    val epgApiUrl: String,
    val streamsApiUrl: String,
    val streamsApiV2Url: String?,
    val streamsApiDvrUrl: String?,
    val title: String,
    val tnsHeartbeatUrl: String,
    val epgId: Int,
    val adSkipButtonDisabledPositions: List<AdType>?,
    val dvrAdInjectionsUrl: String?,
) {
    /**
     * The empty companion object lets functions be declared on Orbit as companion extensions.
     */
    companion object
}
