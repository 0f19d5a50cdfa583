/*
 * Holds the URLs a live stream is loaded from, plus ad settings. Several fields are nullable, so
 * callers must null-check them.
 */
package ru.welsavia.channelone.tv1player.api.model

import ru.welsavia.channelone.tv1player.player.model.AdType

data class LiveStreamApiDataSource(
    val streamsApiUrl: String,
    val streamsApiDvrUrl: String?,
    val apiUrls: List<String>,
    val apiHlsUrl: String,
    val apiHlsUrls: List<String>,
    val epgUrl: String,
    val adInjectionsScheduleUrl: String?,
    val adRestrictionsApiUrl: String,
    val adSkipButtonDisabledPositions: List<AdType>?,
    val dvrAdInjectionsUrl: String?,
)
