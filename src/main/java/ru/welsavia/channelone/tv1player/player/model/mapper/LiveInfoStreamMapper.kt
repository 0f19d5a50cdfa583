/*
 * Converts a LiveStreamList into BalancerData: processLiveStreamList runs the hls, mpdp and mpd
 * playlists through processPlayList, which appends the session token with addToken, passes each
 * URL through replaceMustachesInUrl and wraps it as a Teleport and/or MainStream. The object holds
 * no state, so its functions can be called in any order.
 */
package ru.welsavia.channelone.tv1player.player.model.mapper

import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.model.BalancerData
import ru.welsavia.channelone.tv1player.player.model.MainStream
import ru.welsavia.channelone.tv1player.player.model.Stream
import ru.welsavia.channelone.tv1player.player.model.Teleport
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver
import ru.welsavia.channelone.tv1player.util.Loggi
import ru.welsavia.channelone.tv1player.util.StringUtils

internal object LiveInfoStreamMapper {

    /**
     * Returns uri with an s query parameter holding the token; a null or empty token leaves uri
     * unchanged (null becomes empty), and a null or empty uri gives an empty string.
     */
    fun addToken(uri: String?, tokenValue: String?): String {
        if (tokenValue.isNullOrEmpty()) {
            Loggi.w("SESSION", "tokenValue is empty")
            return uri ?: ""
        }
        if (uri.isNullOrEmpty()) {
            return ""
        }
    
        val uriWithToken = if (uri.contains("?")) {
            "$uri&s=$tokenValue"
        } else {
            "$uri?s=$tokenValue"
        }
    
        return uriWithToken
    }

    fun processLiveStreamList(
        liveStreamList: LiveStreamList,
        token: String?,
        apiMustacheResolver: ApiMustacheResolver,
        cfg: ValvoroTeleportConfiguration?
    ): BalancerData {
        val urlsHls = processPlayList(liveStreamList.hls, token, apiMustacheResolver, cfg)
        val urlsDashP = processPlayList(liveStreamList.mpdp, token, apiMustacheResolver, cfg)
        val urlsDash = processPlayList(liveStreamList.mpd, token, apiMustacheResolver, cfg)

        // Fails only when all three lists are empty; one non-empty playlist is enough.
        if (urlsHls.isEmpty() && urlsDashP.isEmpty() && urlsDash.isEmpty()) {
            throw EmptyUrlsQueueException("Config is have no stream url")
        }

        val geo: String = liveStreamList.geo ?: ""
        val country: String = liveStreamList.country ?: ""
        // Absent deltas become 0; present ones are multiplied by 1000, so 3 becomes 3000.
        val timestampDeltaHls: Long = (liveStreamList.hlsTimeStampDelta?.toLong() ?: 0) * 1000
        val timestampDeltaDash: Long = (liveStreamList.dashTimeStampDelta?.toLong() ?: 0) * 1000
        val clientTimezoneDelta: Long = (liveStreamList.clientTimezoneDelta?.toLong() ?: 0) * 1000
        val p2pMode = liveStreamList.p2pMode

        // Arguments are positional, so their order must track BalancerData's constructor
        // parameters.
        return BalancerData(
            country,
            geo,
            urlsHls,
            urlsDash,
            urlsDashP, timestampDeltaHls, timestampDeltaDash, clientTimezoneDelta, p2pMode
        )
    }

    fun processPlayList(playList: List<String?>?, token: String?, apiMustacheResolver: ApiMustacheResolver, cfg: ValvoroTeleportConfiguration?): List<Stream> {
        if (playList.isNullOrEmpty()) {
            return listOf()
        }

        // Teleport (p2p) streams go first, only when an api key is configured
        val p2pStreamList = if (cfg?.apiKey != null) {
            // Teleport entries skip null and empty URLs, while the MainStream pass below skips
            // only nulls.
            playList.mapNotNull { url ->
                if (url.isNullOrEmpty()) {
                    null
                } else {
                    val uri = addToken(url, token)
                    Teleport(StringUtils.replaceMustachesInUrl(uri, apiMustacheResolver))
                }

            }
        } else {
            listOf()
        }

        val p1StreamList = playList.mapNotNull { url ->
            if (url == null) {
                null
            } else {
                val uri = addToken(url, token)
                MainStream(StringUtils.replaceMustachesInUrl(uri, apiMustacheResolver))
            }
        }

        // With an api key, ["u1","u2"] yields Teleport(u1), Teleport(u2), MainStream(u1),
        // MainStream(u2); without one, only the MainStream entries.
        return p2pStreamList + p1StreamList
    }
}
