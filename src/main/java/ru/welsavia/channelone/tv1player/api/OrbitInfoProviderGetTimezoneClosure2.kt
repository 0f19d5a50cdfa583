/*
 * Decides how the orbit is resolved: from a client-chosen timezone, from a timezone API response,
 * or from the default configuration. Every failure ends in the default result.
 */
package ru.welsavia.channelone.tv1player.api

import com.google.gson.stream.MalformedJsonException

import kotlinx.coroutines.CoroutineScope

import retrofit2.HttpException
import retrofit2.create

import ru.welsavia.channelone.tv1player.util.HttpRequestException

class OrbitInfoProviderGetTimezoneClosure2(
    private val provider: OrbitInfoProvider
) : suspend (CoroutineScope) -> OrbitResult {

    override suspend fun invoke(scope: CoroutineScope): OrbitResult {
        val playerConfiguration = provider.playerConfiguration
        val abilityToChangeTargetRegionInPartnerApp =
            playerConfiguration.abilityToChangeTargetRegionInPartnerApp
        val timezoneApiUrl = playerConfiguration.timezoneApiUrl

        // The API is used only when the partner app cannot change the region, a timezone URL is
        // set and there are orbits to match.
        val isNeedToUseTimezoneApi = !abilityToChangeTargetRegionInPartnerApp &&
                !timezoneApiUrl.isNullOrEmpty() &&
                playerConfiguration.orbits.isNotEmpty()

        if (!isNeedToUseTimezoneApi) {
            val clientSelectedTimezone = playerConfiguration.clientSelectedTimezone
            // The first orbit listing the chosen timezone is used; no match gives null, which
            // sendOrbit turns into defaults.
            return if (abilityToChangeTargetRegionInPartnerApp && clientSelectedTimezone != null) {
                provider.sendOrbit(playerConfiguration.orbits.firstOrNull {
                    it.timezones.contains(clientSelectedTimezone)
                })
            } else {
                provider.sendDefaultStreamData()
            }
        }

        val timezoneApi = provider.retrofit.create<TimezoneApi>()
        // Gives a non-null url for the calls below.
        val url = timezoneApiUrl ?: return provider.sendDefaultStreamData()

        try {
            val response = timezoneApi.getTimezone(url)
            // A missing result, or one without data, skips orbit matching.
            val value = response.result ?: return provider.sendDefaultStreamData()

            if (!value.hasData()) {
                return provider.sendDefaultStreamData()
            }

            val orbit = provider.findCurrentOrbit(value)
            return provider.sendOrbit(orbit)
        } catch (e: HttpException) {
            provider.secondaryApiErrorListener.onRequestHttpErrorCode(
                e.code(), url,
                HttpRequestException(e.code())
            )
            return provider.sendDefaultStreamData()
        } catch (e: Exception) {
            if (e is MalformedJsonException) {
                provider.secondaryApiErrorListener.onParseResponseError(url, e)
            }
            return provider.sendDefaultStreamData()
        }
    }
}
