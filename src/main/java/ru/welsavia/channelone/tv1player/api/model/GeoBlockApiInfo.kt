/*
 * Holds allowed and forbidden country lists plus a replacement url for geo-blocked content.
 */
package ru.welsavia.channelone.tv1player.api.model

class GeoBlockApiInfo(
    val allowedCountries: List<String>,
    val forbiddenCountries: List<String>,
    geoRestrictionsReplacementMimeType: String,
    val geoRestrictionsReplacementUrl: String?
)
