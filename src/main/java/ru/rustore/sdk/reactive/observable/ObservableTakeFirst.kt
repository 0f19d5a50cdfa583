/*
 * Converts a live stream list into BalancerData. The hls, mpdp and mpd playlists each pass through
 * processPlayList. That step adds the token through addToken and lets the optional resolver
 * rewrite each URL. The result is rejected when all three lists come out empty. takeFirst is a
 * separate extension that wraps an Observable in ObservableTakeFirst.
 */
package ru.rustore.sdk.reactive.observable

import ru.welsavia.channelone.tv1player.api.entries.LiveStreamList
import ru.welsavia.channelone.tv1player.exceptions.EmptyUrlsQueueException
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.model.BalancerData
import ru.welsavia.channelone.tv1player.player.model.MainStream
import ru.welsavia.channelone.tv1player.player.model.Queueable
import ru.welsavia.channelone.tv1player.player.model.Teleport
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

/**
 * The token goes in an s query parameter, joined with & when the URL already has a ?: "a" becomes
 * "a?s=t", and "a?x=1" becomes "a?x=1&s=t". A null url, or a null or empty token, returns the url
 * unchanged, with null turned into "".
 */
fun addToken(url: String?, token: String?): String {
    if (url.isNullOrEmpty() || token.isNullOrEmpty()) return url.orEmpty()

    return buildString {
        append(url)
        if (url.contains("?")) {
            append("&s=")
        } else {
            append("?s=")
        }
        append(token)
    }
}

fun processLiveStreamList(
    liveStreamList: LiveStreamList,
    token: String?,
    apiMustacheResolver: ApiMustacheResolver?,
    valvoroTeleportConfiguration: ValvoroTeleportConfiguration?
): BalancerData {

    val hlsList = processPlayList(liveStreamList.hls, token, apiMustacheResolver, valvoroTeleportConfiguration)
    val mpdpList = processPlayList(liveStreamList.mpdp, token, apiMustacheResolver, valvoroTeleportConfiguration)
    val mpdList = processPlayList(liveStreamList.mpd, token, apiMustacheResolver, valvoroTeleportConfiguration)

    // A playlist that holds only null entries also yields an empty list, so it counts as empty
    // here.
    if (hlsList.isEmpty() && mpdpList.isEmpty() && mpdList.isEmpty()) {
        throw EmptyUrlsQueueException("Config is have no stream url")
    }

    val geo = liveStreamList.geo ?: ""
    val country = liveStreamList.country ?: ""

    // A null delta counts as 0 and is multiplied by 1000, so a delta of 3 becomes 3000.
    val hlsTO = (liveStreamList.hlsTimeStampDelta?.toLong() ?: 0L) * 1000
    val mpdTO = (liveStreamList.dashTimeStampDelta?.toLong() ?: 0L) * 1000
    val clientTO = (liveStreamList.clientTimezoneDelta?.toLong() ?: 0L) * 1000

    return BalancerData(
        country = country,
        geo = geo,
        hls = hlsList,
        mpd = mpdList,
        mpdp = mpdpList,
        hlsTimeStampDelta = hlsTO,
        dashTimeStampDelta = mpdTO,
        clientTimezoneDelta = clientTO
    )
}

fun processPlayList(
    streams: List<String?>?,
    token: String?,
    apiMustacheResolver: ApiMustacheResolver?,
    valvoroTeleportConfiguration: ValvoroTeleportConfiguration?
): List<Queueable> {

    if (streams.isNullOrEmpty()) {
        return listOf()
    }

    // Teleport entries are only built when a teleport API key is configured
    val teleports =
        if (valvoroTeleportConfiguration?.apiKey != null) {
        // Teleports skip both null and empty URLs.
        streams.mapNotNull { url ->
            if (url.isNullOrEmpty()) return@mapNotNull null
            val urlWithToken = addToken(url, token)
                Teleport(
                    apiMustacheResolver?.createValidUrl(urlWithToken) ?: urlWithToken
                )
        }
    } else {
        listOf()
    }
    // Only nulls are skipped here, so an empty entry still becomes a MainStream whose URL is "".
    val mainStreams = streams.mapNotNull { url ->
        if (url == null) return@mapNotNull null

        val urlWithToken = addToken(url, token)
        MainStream(
            apiMustacheResolver?.createValidUrl(urlWithToken) ?: urlWithToken
        )
    }

    // All teleports come before all main streams: with a key, [a, b] gives Teleport(a),
    // Teleport(b), MainStream(a), MainStream(b).
    return teleports + mainStreams
}

fun <T> Observable<T>.takeFirst(): ObservableTakeFirst<T> {
    return ObservableTakeFirst(this)
}
