/*
 * Describes one programme entry as Gson decodes it from JSON. Each @SerializedName maps a
 * snake_case key onto a property, and every property is nullable, so a key missing from the
 * payload is left as null rather than making decoding fail. The entry points to nested category,
 * episode, title, description, rating, advert and tracking objects, and carries VOD and DVR flags
 * along with their URLs.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName
import ru.welsavia.channelone.tv1player.api.entries.AdvertStream
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.entries.TvisEntry

/**
 * Start and end times each appear four ways: as integer timestamps and as ISO 8601 strings, each
 * in a rounded and an unrounded form. The property programmeIdInContractorEpgAlter is bound to the
 * key programme_id_in_contractor_epg, so match payloads by the JSON name, not the Kotlin name.
 */
data class Programme(
    @SerializedName("begin_ts")
    val beginTs: Int?,
    @SerializedName("begin_unrounded_ts")
    val beginUnroundedTs: Int?,
    @SerializedName("categories")
    val categories: List<CategoryResponse>?,
    @SerializedName("end_ts")
    val endTs: Int?,
    @SerializedName("end_unrounded_ts")
    val endUnroundedTs: Int?,
    @SerializedName("episodes")
    val episodes: List<EpisodeResponse>?,
    @SerializedName("id")
    val id: Int?,
    @SerializedName("programme_id_in_contractor_epg")
    val programmeIdInContractorEpgAlter: String?,
    @SerializedName("project_id")
    val projectId: Int?,
    @SerializedName("project_id_in_contractor_epg")
    val projectIdInContractorEpg: String?,
    @SerializedName("season_id")
    val seasonId: Int?,
    @SerializedName("season_id_in_contractor_epg")
    val seasonIdInContractorEpg: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("advertisement_allowed")
    val isAdvertsAllowed: Boolean?,
    @SerializedName("titles")
    val titles: List<ProgramTitleResponse>?,
    @SerializedName("descriptions")
    val descriptions: List<DescriptionResponse>?,
    @SerializedName("ads_config_object")
    val advertStream: AdvertStream?,
    @SerializedName("tvis")
    val tvisEntries: List<TvisEntry>?,
    @SerializedName("tracking")
    val tracking: Tracking?,
    @SerializedName("start_dt_iso8601")
    val start_dt_iso8601: String?,
    @SerializedName("stop_dt_iso8601")
    val stop_dt_iso8601: String?,
    @SerializedName("start_dt_iso8601_unrounded")
    val start_dt_iso8601_unrounded: String?,
    @SerializedName("stop_dt_iso8601_unrounded")
    val stop_dt_iso8601_unrounded: String?,
    @SerializedName("ratings")
    val ratings: List<ProgramRatingResponse>?,
    @SerializedName("streams_api_vod_url")
    val streamsApiVodUrl: String?,
    @SerializedName("poster_url")
    val posterUrl: String?,
    @SerializedName("vod_ad_injections_url")
    val vodAdInjectionsUrl: String?,
    @SerializedName("is_vod_enabled")
    val is_vod_enabled: Boolean?,
    @SerializedName("is_dvr_enabled")
    val is_dvr_enabled: Boolean?
)
