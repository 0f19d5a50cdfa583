/*
 * Picks the regional orbit for this player and turns it, or the top-level configuration when no
 * orbit applies, into an OrbitResult of orbit info, stream API URLs and tracking data. getTimezone
 * moves to the IO dispatcher and hands the decision to OrbitInfoProviderGetTimezoneClosure2, which
 * calls back into findCurrentOrbit, sendOrbit and sendDefaultStreamData. sendOrbit falls back to
 * sendDefaultStreamData on a null orbit, so every path here yields a complete result.
 */
package ru.welsavia.channelone.tv1player.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Retrofit

import ru.welsavia.channelone.tv1player.api.entries.TimezoneResponse
import ru.welsavia.channelone.tv1player.api.model.LiveStreamApiDataSource
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.model.OrbitInfo

/**
 * The constructor is internal, while the three properties are public because the closure class
 * reads them.
 */
class OrbitInfoProvider internal constructor(
    val retrofit: Retrofit,
    val playerConfiguration: PlayerConfiguration,
    val secondaryApiErrorListener: SecondaryApiErrorListener,
) {

    /**
     * Resolves the orbit for this configuration on the IO dispatcher; see
     * OrbitInfoProviderGetTimezoneClosure2.
     */
    suspend fun getTimezone(): OrbitResult = withContext(Dispatchers.IO) {
        OrbitInfoProviderGetTimezoneClosure2(this@OrbitInfoProvider).invoke(this)
    }

    // Matches by geo name id first, then by region ISO code, then by timezone
    internal fun findCurrentOrbit(response: TimezoneResponse): Orbit? {
        val orbits = playerConfiguration.orbits
        // Each pass takes the first orbit in configuration order, so earlier orbits win ties: if
        // no geo id matches and region "X" appears in the second and third orbits, the second is
        // chosen. No match returns null.
        return orbits.firstOrNull { it.geoNameIds.contains(response.geoNameId) }
                ?: orbits.firstOrNull { it.regionIsoCode.contains(response.regionIsoCode) }
                ?: orbits.firstOrNull { it.timezones.contains(response.timezone) }
    }

    internal fun sendOrbit(orbit: Orbit?): OrbitResult {
        if (orbit == null) {
            return sendDefaultStreamData()
        }

        // Prefers a non-empty v2 URL, then a non-empty v1 URL, else an empty string; for example,
        // v2 = "" and v1 = "a" gives "a".
        val url = orbit.streamsApiV2Url
                ?.takeIf { it.isNotEmpty() }
                ?: orbit.streamsApiUrl.takeIf { it.isNotEmpty() }
                ?: ""

        val orbitTrackingData = orbit.tnsHeartbeatUrl

        // toMutableList makes new lists, so edits to OrbitInfo do not reach the orbit's
        // configuration.
        val orbitInfo = OrbitInfo(
                orbit.timezones.toMutableList(),
                orbit.regionIsoCode.toMutableList(),
                orbit.geoNameIds.toMutableList(),
                orbit.epgId
        )

        // apiUrls is always empty for an orbit, and the HLS session URLs come from the player
        // configuration.
        val liveStreamApiDataSource = LiveStreamApiDataSource(
                streamsApiUrl = url,
                streamsApiDvrUrl = orbit.streamsApiDvrUrl,
                apiUrls = emptyList(),
                apiHlsUrl = playerConfiguration.hlsSessionUrl ?: "",
                apiHlsUrls = playerConfiguration.hlsSessionUrls,
                epgUrl = orbit.epgApiUrl,
                adInjectionsScheduleUrl = orbit.adInjectionsUrl,
                adRestrictionsApiUrl = orbit.restrictionsApiUrl,
                adSkipButtonDisabledPositions = orbit.adSkipButtonDisabledPositions,
                dvrAdInjectionsUrl = orbit.dvrAdInjectionsUrl
        )

        val orbitTrackingDatas = OrbitTrackingData(orbitTrackingData)

        return OrbitResult(orbitInfo, liveStreamApiDataSource, orbitTrackingDatas)
    }

    /**
     * Builds a result from the top-level configuration, preferring the v2 API URL over v1 and
     * using empty strings for missing URLs.
     */
    fun sendDefaultStreamData(): OrbitResult {
        val playerConfig = playerConfiguration

        val liveStreamApiDataSource = LiveStreamApiDataSource(
                streamsApiUrl = playerConfig.apiV2Url ?: playerConfig.apiUrl ?: "",
                streamsApiDvrUrl = playerConfig.streamsApiDvrUrl ?: "",
                apiUrls = playerConfig.apiUrls,
                apiHlsUrl = playerConfig.hlsSessionUrl ?: "",
                apiHlsUrls = playerConfig.hlsSessionUrls,
                epgUrl = playerConfig.epgUrl,
                adInjectionsScheduleUrl = playerConfig.adInjectionScheduleUrl,
                adRestrictionsApiUrl = playerConfig.restrictionsApiUrl,
                adSkipButtonDisabledPositions = playerConfig.adSkipButtonDisabledPositions,
                dvrAdInjectionsUrl = playerConfig.dvrAdInjectionsUrl
        )

        // With no orbit, the region and geo lists are empty and the EPG id is -1; the timezone
        // list holds only the default timezone, if one is set.
        val orbitInfo = OrbitInfo(
                playerConfig.defaultTimezone?.let { listOf(it) } ?: emptyList(),
                emptyList(),
                emptyList(),
                -1
        )

        val orbitTrackingData = OrbitTrackingData("")

        return OrbitResult(orbitInfo, liveStreamApiDataSource, orbitTrackingData)
    }
}
