package ru.welsavia.channelone.tv1player.tracker.internal.model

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
}
