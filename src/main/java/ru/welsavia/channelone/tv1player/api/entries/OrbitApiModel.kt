/*
 * Gson model of a configuration entry: ad-injection, EPG, restriction, schedule, stream and TNS
 * heartbeat URLs, plus region, timezone and extras data. Every property is nullable, so any key
 * missing from the JSON is left null. The raw list of positions where the skip button is disabled
 * stays private and is exposed only as a derived AdType list.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName
import ru.welsavia.channelone.tv1player.player.model.AdType

/**
 * The getter recomputes on each access and returns a fresh ArrayList. It uppercases each JSON
 * string before comparing, so "abc" matches a constant named ABC. Null entries and unmatched names
 * are dropped, and a missing list yields null rather than an empty list.
 */
data class OrbitApiModel(
    @SerializedName("ad_injections_url") val adInjectionsUrl: String?,
    @SerializedName("dvr_ad_injections_url") val dvrAdInjectionsUrl: String?,
    @SerializedName("epg_api_url") val epgApiUrl: String?,
    @SerializedName("extras") val extras: ExtrasApiModel?,
    @SerializedName("restrictions_api_url") val restrictionsApiUrl: String?,
    @SerializedName("schedule_api_url") val scheduleApiUrl: String?,
    @SerializedName("streams_api_url") val streamsApiUrl: String?,
    @SerializedName("streams_api_v2_url") val streamsApiV2Url: String?,
    @SerializedName("streams_api_dvr_url") val streamsApiDvrUrl: String?,
    @SerializedName("geoname_ids") val geoNameIds: List<Int>?,
    @SerializedName("region_iso3166_2_codes") val regionIsoCode: List<String>?,
    @SerializedName("timezones") val timezones: List<String>?,
    @SerializedName("title") val title: String?,
    @SerializedName("tns_heartbeat_url") val tnsHeartbeatUrl: String?,
    @SerializedName("epg_id") val epgId: Int?,
    @SerializedName("ad_skip_button_disabled_positions") private val _adSkipButtonDisabledPositions: List<String?>?
) {
    // Maps position names to AdType values, skipping unknown ones
    val adSkipButtonDisabledPositions
        get() = _adSkipButtonDisabledPositions?.mapNotNull { name ->
            AdType.values().find { it.name == name?.uppercase() }
        }?.toCollection(ArrayList<AdType>())
}
