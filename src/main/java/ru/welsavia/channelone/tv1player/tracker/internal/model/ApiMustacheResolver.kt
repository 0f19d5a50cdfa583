package ru.welsavia.channelone.tv1player.tracker.internal.model

import android.net.Uri
import ru.welsavia.channelone.tv1player.url.Mustache

/**
 * Fills {{mustache}} placeholders in API URLs (config, stream, EPG, socdem) with the values known
 * to the player.
 */
interface ApiMustacheResolver {
    var configCheckSum: String

    fun setEpgId(epgId: String?)

    fun setCustomCdnDomain(customCdnDomain: String)

    /**
     * Current values keyed by placeholder name without braces (e.g. "epg_id").
     */
    fun initAllMustaches(): Map<String, String>

    fun createValidUrl(urlWithMustaches: String): String

    /**
     * Puts the URL-encoded programme id in place of {{programme_id}}; other placeholders are kept.
     */
    fun resolveProgrammeId(url: String, programmeId: String): String =
        url.replace(Mustache.PROGRAMME_ID.mustacheKey, Uri.encode(programmeId), ignoreCase = true)
}
