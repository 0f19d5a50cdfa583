/*
 * Holds the player's remote settings read from a JSON document, with each constructor parameter
 * bound to a JSON key through Gson's SerializedName annotation. Most raw values are kept private
 * under an underscore name and exposed through computed getters. These getters fill in defaults,
 * turn seconds into milliseconds or kbps into bps, drop null list entries and map strings onto
 * VideoType and AdType. Every getter recomputes its result on each read from the immutable vals,
 * so nothing is cached. The hand-written equals, hashCode and toString all work on the raw
 * constructor fields, so two configs compare by what the JSON held and not by the defaults the
 * getters produce.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit
import ru.welsavia.channelone.tv1player.api.model.GeoSrcOrder
import ru.welsavia.channelone.tv1player.api.model.InternetRestrictionWhiteList
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.SrcOrder
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.player.model.VideoType

/**
 * The class is not open, and only availableModes and adPrerollsTimeoutSec are declared non-null.
 * Every other parameter is nullable, so an absent key stays distinguishable from zero, false or an
 * empty string until a getter decides how to treat it. Public parameters without an underscore are
 * read directly by callers with no default applied, while underscored ones are reached only
 * through the getters below.
 */
class RemoteConfig(
    @SerializedName("available_modes")
    private val availableModes: List<String>,
    @SerializedName("timezone_api_url")
    val timeZoneApiUrl: String?,
    @SerializedName("player_title")
    val title: String?,
    @SerializedName("streams_api_url")
    val apiUrl: String?,
    @SerializedName("streams_api_v2_url")
    val apiV2Url: String?,
    @SerializedName("streams_api_vod_url")
    val apiVodUrl: String?,
    @SerializedName("streams_api_urls")
    val apiUrls: List<String?>?,
    @SerializedName("tvis_url")
    val tvisServerUrl: String?,
    @SerializedName("tvis_display_at_max_gap_sec")
    val tvisDisplayAtMaxGapSec: Int?,
    @SerializedName("hls_session_url")
    val hlsSessionUrl: String?,
    @SerializedName("hls_session_urls")
    val hlsSessionUrls: List<String?>?,
    @SerializedName("pauseroll_delay_sec")
    private val pauseRollDelaySec: Int?,
    @SerializedName("drm_license_server_url")
    val apiSecureUrl: String?,
    @SerializedName("enable_ad_injections")
    private val _usingAdInjections: Boolean?,
    @SerializedName("ad_injections_url")
    val adInjectionScheduleUrl: String?,
    @SerializedName("ad_injections_urls")
    val adInjectionScheduleUrls: List<String?>?,
    @SerializedName("orbits")
    private val _orbits: List<OrbitApiModel?>?,
    @SerializedName("ad_injections_refresh_sec")
    private val _scheduleRefreshPeriodSec: Int?,
    @SerializedName("connect_timeout_sec")
    private val _connectTimeoutSec: Int?,
    @SerializedName("ad_loading_timeout_sec")
    private val _adLoadingTimeoutSec: Int?,
    @SerializedName("read_timeout_sec")
    private val _readTimeoutSec: Int?,
    @SerializedName("ad_send_cookies")
    private val _adSendCookies: Boolean?,
    @SerializedName("adfox_getid_url")
    val adfoxGetIdUrl: String?,
    @SerializedName("net_useragent")
    val userAgent: String?,
    @SerializedName("tracking")
    val tracking: Tracking?,
    @SerializedName("src_order")
    private val _src_order: List<String?>?,
    @SerializedName("src_orders_by_geo")
    private val _srcOrderByGeo: List<GeoSrcOrderResult?>?,
    @SerializedName("restrictions_api_url")
    private val _restrictionsApiUrl: String?,
    @SerializedName("restrictions_api_urls")
    private val _restrictionsApiUrls: List<String?>?,
    @SerializedName("restrictions_replacement_url")
    private val _restrictionsReplacementUrl: String?,
    @SerializedName("restrictions_period_sec")
    private val _restrictionsRefreshPeriodSec: Int?,
    @SerializedName("min_buffer_sec")
    private val _minBufferSec: Int?,
    @SerializedName("max_buffer_sec")
    private val _maxBufferSec: Int?,
    @SerializedName("buffer_for_playback_sec")
    private val _bufferForPlayback: Int?,
    @SerializedName("buffer_for_playback_after_rebuffer_sec")
    private val _bufferForPlaybackAfterRebuffer: Int?,
    @SerializedName("epg_api_url")
    private val _epgUrl: String?,
    @SerializedName("enable_tns_heartbeat_during_ads")
    private val _enableTnsHeartbeatDuringAds: Boolean?,
    @SerializedName("timezone")
    val defaultTimezone: String?,
    @SerializedName("midrolls_disallowed_interval_sec")
    private val _midRollOnStartTimeoutSec: Int?,
    @SerializedName("ad_prerolls_timeout_sec")
    val adPrerollsTimeoutSec: Int,
    @SerializedName("max_preroll_length_sec")
    val maxPrerollLengthSec: Int?,
    @SerializedName("max_ad_length_sec")
    val maxAdLengthSec: Long?,
    @SerializedName("caf_sender")
    val cafSender: CafSender?,
    @SerializedName("ads_config_object")
    val advertStream: AdvertStream?,
    @SerializedName("teleport_config")
    val teleportConfigEntry: TeleportConfigEntry?,
    @SerializedName("midroll_slot_duration_behaviour")
    val midrollSlotDurationBehaviour: MidrollSlotDurationBehaviour?,
    @SerializedName("message_if_no_first_play_or_ad_after_msec")
    private val _errorIfNoFirstPlayOrAdAfterMsec: Int?,
    @SerializedName("message_if_no_first_play_or_ad_text")
    private val _messageIfNoFirstPlayOrAdText: String?,
    @SerializedName("isAdGoToWarningEnabled")
    private val _isAdGoToWarningEnabled: Boolean?,
    @SerializedName("ability_to_change_target_region_in_partner_app")
    private val _abilityToChangeTargetRegionInPartnerApp: Boolean?,
    @SerializedName("epg_api_request_repeat_sec")
    private val _epgApiRequestRepeatSec: Long?,
    @SerializedName("epg_refresh_repeat_sec")
    private val _epgRefreshRepeatSec: Long?,
    @SerializedName("master_epg_id")
    private val _masterEpgId: Int?,
    @SerializedName("use_tvis_module")
    private val _useTvisModule: Boolean?,
    @SerializedName("preload_next_creative_on_quartile")
    private val _adLoadOnQuartile: Int?,
    @SerializedName("forced_capping_enabled")
    private val _isForcedCappingEnabled: Boolean?,
    @SerializedName("forced_capping_max_bitrate_kbps")
    private val _forcedCappingMaxBitrateKbps: Int?,
    @SerializedName("forced_capping_config_url")
    private val _forcedCappingConfigUrl: String?,
    @SerializedName("forced_capping_config_load_after_player_start_msec")
    private val _forcedCappingConfigLoadAfterPlayerStartMsec: Long?,
    @SerializedName("forced_capping_config_reload_after_msec")
    private val _forcedCappingConfigReloadAfterMsec: Long?,
    @SerializedName("aesthete_capping_enabled")
    private val _aestheteCappingEnabled: Boolean?,
    @SerializedName("aesthete_capping_max_bitrate_kbps")
    private val _aestheteCappingMaxBitrateKbps: Int?,
    @SerializedName("auto_capping_enabled")
    private val _autoCappingEnabled: Boolean?,
    @SerializedName("preload_midroll_interval_sec")
    private val _preloadMidrollIntervalSec: Int?,
    @SerializedName("prerolls_interval_sec")
    val prerollsIntervalSec: Int?,
    @SerializedName("allowed_countries")
    private val _allowedCountries: List<String?>?,
    @SerializedName("forbidden_countries")
    private val _forbiddenCountries: List<String?>?,
    @SerializedName("geo_restrictions_replacement_mime_type")
    private val _geoRestrictionsReplacementMimeType: String?,
    @SerializedName("geo_restrictions_replacement_url")
    private val _geoRestrictionsReplacementUrl: String?,
    @SerializedName("is_use_mulitvast")
    private val _isUseMultiVast: Boolean?,
    @SerializedName("valvoro_slug")
    private val _valvoroSlug: String?,
    @SerializedName("channel_slug")
    private val _channelSlug: String?,
    @SerializedName("soc_dem")
    val socdem: SocdemEntry?,
    @SerializedName("allowed_advert_domains")
    private val _allowedAdvertDomains: List<String?>?,
    @SerializedName("video_player_configuration")
    val videoPlayerConfiguration: VideoPlayerConfigurationModel?,
    @SerializedName("uid_mark_object")
    val watermark: Watermark?,
    @SerializedName("vast_wrapper_limit")
    private val _vastWrapperLimit: Int?,
    @SerializedName("ads_priority")
    private val _adsPriority: String?,
    @SerializedName("streams_api_dvr_url")
    val streamsApiDvrUrl: String?,
    @SerializedName("catchup_settings")
    val catchupSettings: CatchupSettings?,
    @SerializedName("live_timeline_length_sec")
    private val _liveTimelineLengthSec: Int?,
    @SerializedName("dvr_from_pause_timeout_sec")
    private val _dvrFromPauseTimeoutSec: Int?,
    @SerializedName("catchup_preroll_interval_sec")
    private val _catchupPrerollIntervalSec: Int?,
    @SerializedName("catchup_preroll_timeout_sec")
    private val _catchupPrerollTimeoutSec: Int?,
    @SerializedName("max_catchup_preroll_length_sec")
    val maxCatchupPrerollLengthSec: Int?,
    @SerializedName("ad_skip_button_disabled_positions")
    private val _adSkipButtonDisabledPositions: List<String?>?,
    @SerializedName("dvr_ad_injections_url")
    val dvrAdInjectionsUrl: String?,
    @SerializedName("dvr_ad_injections_refresh_sec")
    val dvrAdInjectionsRefreshSec: Int?,
    @SerializedName("feedback")
    val feedback: Feedback?,
    @SerializedName("feature_checker_url")
    val featureCheckerUrl: String?,
    @SerializedName("feature_checker_url_request_period_sec")
    private val _featureCheckerUrlRequestPeriodSec: Int?,
    @SerializedName("frequency_period_days")
    private val _frequencyPeriodDays: Int?,
    @SerializedName("limit_days")
    private val _limitDays: Int?,
    @SerializedName("limit_ads")
    private val _limitAds: Int?,
    @SerializedName("min_number_days_to_compare")
    private val _minNumberDaysToCompare: Int?,
    @SerializedName("internet_restriction")
    private val _internetRestriction: InternetRestrictionEntry?,
    @SerializedName("max_creative_overdo_count")
    val maxCreativeOverdoCount: Int?,
    @SerializedName("default_ad_src_order")
    val defaultAdSrcOrder: List<String?>?,
    @SerializedName("ad_src_order_rules")
    val adSrcOrderRules: List<AdSrcOrderRule?>?
) {
    // Only a positive value is converted from seconds to milliseconds. Null, zero or a negative
    // number fall back to 1500 ms, so 2 gives 2000, 0 gives 1500 and -3 gives 1500. The JSON field
    // holds whole seconds, so the 1500 ms fallback is a value the field itself cannot express.
    val bufferForPlayback: Int
        get() = when {
            // _bufferForPlayback is a private val of this class, so the null check lets Kotlin
            // smart-cast it to Int for the comparison and the multiplication that follow.
            _bufferForPlayback != null && _bufferForPlayback > 0 -> _bufferForPlayback * 1000
            else -> 1500
        }

    // This follows the same positive-only rule as bufferForPlayback but falls back to 3000 ms, so
    // 5 becomes 5000 while null, 0 or -1 all become 3000.
    val bufferForPlaybackAfterRebuffer: Int
        get() = when {
            _bufferForPlaybackAfterRebuffer != null && _bufferForPlaybackAfterRebuffer > 0 -> _bufferForPlaybackAfterRebuffer * 1000
            else -> 3000
        }

    // An absent key yields an empty string instead of null, which keeps the property type a
    // non-null String.
    val epgUrl: String
        get() = _epgUrl ?: ""

    // A missing key gives false, so the flag is on only when the JSON holds true.
    val isEnableTnsHeartbeatDuringAds: Boolean
        get() = _enableTnsHeartbeatDuringAds ?: false

    // Unlike the buffer getters, this one keeps zero or negative values exactly as given. Only a
    // missing key produces the 30-second default, so 0 stays 0.
    val midRollOnStartTimeoutSec: Int
        get() = _midRollOnStartTimeoutSec ?: 30

    // The JSON value is already in milliseconds and is used as is. When the field is
    // absent the result stays null rather than taking a default, so the caller decides whether the
    // check runs.
    val errorIfNoFirstPlayOrAdAfterMsec: Int?
        get() = _errorIfNoFirstPlayOrAdAfterMsec

    // The text is passed through unchanged and stays null when the key is absent. No default
    // message is supplied here.
    val messageIfNoFirstPlayOrAdText: String?
        get() = _messageIfNoFirstPlayOrAdText

    // This defaults to true, so the warning stays enabled unless the JSON sets false explicitly.
    val isAdGoToWarningEnabled: Boolean
        get() = _isAdGoToWarningEnabled ?: true

    // This is off unless the JSON sets true.
    val abilityToChangeTargetRegionInPartnerApp: Boolean
        get() = _abilityToChangeTargetRegionInPartnerApp ?: false

    // Despite the Sec suffix, the result is in milliseconds. A JSON value of 60 gives 60000, and
    // an absent key gives 300000, which is five minutes.
    val epgApiRequestRepeatSec: Long
        get() = _epgApiRequestRepeatSec?.let { it * 1000 } ?: 300_000

    // This also returns milliseconds despite its name: 30 becomes 30000, and absence gives 10000,
    // which is ten seconds. Zero and negative values are multiplied like any other number.
    val epgRefreshRepeatSec: Long
        get() = _epgRefreshRepeatSec?.let { it * 1000 } ?: 10_000

    // The numeric id is rendered as its decimal string, so 42 becomes "42". A missing id gives an
    // empty string rather than null.
    val masterEpgId: String get() = _masterEpgId?.toString() ?: ""

    // This defaults to true when the key is absent, so only an explicit false turns it off.
    val useTvisModule: Boolean
        get() = _useTvisModule ?: true

    // The raw number is returned with a default of 3 when absent. The getter does not check the
    // value against any range.
    val adLoadOnQuartile: Int
        get() = _adLoadOnQuartile ?: 3

    // Comparing with true maps both null and false to false, which is the same as writing ?:
    // false.
    val isForcedCappingEnabled: Boolean
        get() = _isForcedCappingEnabled == true

    // Kbps is converted to bps by multiplying by 1000, so 2500 becomes 2500000. A missing value
    // stays null instead of taking a default, leaving the caller with no cap value at all.
    val forcedCappingMaxBitrateBps: Int?
        get() = _forcedCappingMaxBitrateKbps?.let { it * 1000 }

    val forcedCappingConfigUrl: String?
        get() = _forcedCappingConfigUrl

    // The JSON value is already in milliseconds and is used as is. Absence gives 30000 ms,
    // computed through TimeUnit.
    val forcedCappingConfigLoadAfterPlayerStartMsec: Long
        get() = _forcedCappingConfigLoadAfterPlayerStartMsec ?: TimeUnit.SECONDS.toMillis(30)

    // This is the same millisecond pass-through, with a 300000 ms fallback, which is five minutes.
    val forcedCappingConfigReloadAfterMsec: Long
        get() = _forcedCappingConfigReloadAfterMsec ?: TimeUnit.MINUTES.toMillis(5)

    // This is off unless the JSON holds true, the same rule as isForcedCappingEnabled.
    val isAestheteCappingEnabled: Boolean
        get() = _aestheteCappingEnabled == true

    // This uses the same kbps-to-bps conversion as the forced cap, so 1000 becomes 1000000 and
    // null stays null.
    val aestheteCappingMaxBitrateBps: Int?
        get() = _aestheteCappingMaxBitrateKbps?.let { it * 1000 }

    // The value is kept as a nullable Boolean, so callers see three states: absent, true and
    // false.
    val autoCappingEnabled: Boolean?
        get() = _autoCappingEnabled

    // The value is in seconds and defaults to 3 when absent. Zero and negatives pass through
    // unchanged.
    val preloadMidrollIntervalSec: Int
        get() = _preloadMidrollIntervalSec ?: 3

    // Null entries inside the JSON array are dropped and a missing array gives an empty list, so
    // ["AA", null] becomes ["AA"].
    val allowedCountries: List<String>
        get() = _allowedCountries?.filterNotNull() ?: emptyList()

    // This applies the same cleanup as allowedCountries. As a result, callers cannot tell an
    // absent key apart from an empty array or an array of only nulls.
    val forbiddenCountries: List<String>
        get() = _forbiddenCountries?.filterNotNull() ?: emptyList()

    // This defaults to the MIME type video/mp4 when the key is absent. A present value is not
    // validated.
    val geoRestrictionsReplacementMimeType: String
        get() = _geoRestrictionsReplacementMimeType ?: "video/mp4"

    // This is passed through nullable, with no fallback URL.
    val geoRestrictionsReplacementUrl: String?
        get() = _geoRestrictionsReplacementUrl

    // This is off unless the JSON holds true.
    val isUseMultiVast: Boolean
        get() = _isUseMultiVast ?: false

    // An absent slug becomes an empty string so that the property is non-null.
    val valvoroSlug: String
        get() = _valvoroSlug ?: ""

    // This follows the same null-to-empty rule as valvoroSlug.
    val channelSlug: String
        get() = _channelSlug ?: ""

    // Null entries are dropped and an absent array gives an empty list, exactly as in the country
    // lists above.
    val allowedAdvertDomains: List<String>
        get() = _allowedAdvertDomains?.filterNotNull() ?: emptyList()

    // This is passed through as nullable with no default, so the caller decides how to treat a
    // missing limit.
    val vastWrapperLimit: Int?
        get() = _vastWrapperLimit

    // This gives an empty string when absent. The value is not checked against any fixed set of
    // priorities.
    val adsPriority: String
        get() = _adsPriority ?: ""

    // The value is in seconds and defaults to 20 when absent. Zero and negative values are
    // returned as they are.
    val liveTimelineLengthSec: Int
        get() = _liveTimelineLengthSec ?: 20

    // This getter has three cases. A negative value is replaced by 20, null stays null, and zero
    // or a positive value is returned unchanged, so -5 gives 20, 0 gives 0 and 45 gives 45.
    val dvrFromPauseTimeoutSec: Int?
        get() {
            val value = _dvrFromPauseTimeoutSec
            return when {
                value != null && value < 0 -> 20 /* default value */
                else -> value
            }
        }

    // The value is in seconds and defaults to 0 when absent.
    val catchupPrerollIntervalSec: Int
        get() = _catchupPrerollIntervalSec ?: 0

    // The value is in seconds and defaults to 3 when absent, with no range check.
    val catchupPrerollTimeoutSec: Int
        get() = _catchupPrerollTimeoutSec ?: 3

    // Each string is upper-cased and matched against the exact names of the AdType constants, so
    // "abc" matches a constant named ABC. Unknown names and null entries make find return null and
    // are then removed by filterNotNull. The order and any duplicates from the JSON are kept.
    val adSkipButtonDisabledPositions: List<AdType>
        get() {
            val positions = _adSkipButtonDisabledPositions

            // A missing key yields an empty list rather than null, the same result as an empty
            // JSON array.
            if (positions == null) {
                return emptyList()
            }

            // Kotlin's uppercase() without an argument is locale-invariant, so the match does not
            // depend on the device language.
            return positions
                .map { positionName ->
                    AdType.values().find { it.name == positionName?.uppercase() }
                }
                .filterNotNull()
        }

    // The value is in seconds and defaults to 30 when absent.
    val featureCheckerUrlRequestPeriodSec: Int
        get() = _featureCheckerUrlRequestPeriodSec ?: 30

    // takeIf turns zero or a negative value into null, so the default covers those cases too. For
    // example, 0 gives 30, -2 gives 30 and 7 gives 7.
    val frequencyPeriodDays: Int
        get() = _frequencyPeriodDays?.takeIf { it > 0 } ?: 30

    // This uses the same positive-only rule with a default of 30 days.
    val limitDays: Int
        get() = _limitDays?.takeIf { it > 0 } ?: 30

    // This uses the same positive-only rule with a default of 10.
    val limitAds: Int
        get() = _limitAds?.takeIf { it > 0 } ?: 10

    // This uses the same positive-only rule with a default of 15.
    val minNumberDaysToCompare: Int
        get() = _minNumberDaysToCompare?.takeIf { it > 0 } ?: 15

    // When the internet_restriction object is absent, a fallback
    // InternetRestrictionWhiteList(null, null, 600) is built here. Otherwise the entry converts
    // itself through toInternetRestrictionWhiteList.
    val internetRestrictionWhiteList: InternetRestrictionWhiteList
        get() = _internetRestriction?.toInternetRestrictionWhiteList()
            ?: InternetRestrictionWhiteList(null, null, 600)

    // Positive values pass through in seconds. Null, 0 or a negative value become 5, so 8 gives 8
    // and -1 gives 5.
    val adLoadingTimeoutSec: Int
        get() = when {
            _adLoadingTimeoutSec != null && _adLoadingTimeoutSec > 0 -> _adLoadingTimeoutSec
            else -> 5
        }

    // This builds a SrcOrder from two parts: a per-geo list and a global order. Each non-null geo
    // entry keeps its non-null geo strings and has its own order parsed by
    // generateSrcOrderByJsonData. Because of that, an entry with a missing or empty order still
    // gets MPDP, MPD, HLS. A missing src_orders_by_geo gives an empty geo list, and the global
    // order comes from src_order under the same parsing rules.
    val srcOrder: SrcOrder
        get() = SrcOrder(
            _srcOrderByGeo?.let { srcOrderByGeoResultList ->
                srcOrderByGeoResultList.filterNotNull().map { srcOrderByGeoResult ->
                    GeoSrcOrder(
                        srcOrderByGeoResult.geo?.filterNotNull() ?: emptyList(),
                        generateSrcOrderByJsonData(srcOrderByGeoResult.srcOrder)
                    )
                }
            } ?: emptyList(),
            generateSrcOrderByJsonData(_src_order)
        )

    // Each non-null orbit model becomes an Orbit. Missing strings are replaced by empty strings,
    // missing lists by empty lists after null entries are dropped, and a missing epgId by -1.
    // streamsApiDvrUrl, adSkipButtonDisabledPositions and dvrAdInjectionsUrl are passed through as
    // read. The arguments are positional, so their order must match the Orbit constructor. A new
    // ArrayList is built on each read, so changes a caller makes to it do not reach this config.
    val orbits: ArrayList<Orbit> get() =
        _orbits
            ?.filterNotNull()
            ?.mapTo(ArrayList()) { orbitModel ->
                Orbit(
                    orbitModel.restrictionsApiUrl ?: "",
                    orbitModel.timezones?.filterNotNull() ?: arrayListOf(),
                    orbitModel.regionIsoCode?.filterNotNull() ?: arrayListOf(),
                    orbitModel.geoNameIds?.filterNotNull() ?: arrayListOf(),
                    orbitModel.adInjectionsUrl ?: "",
                    orbitModel.epgApiUrl ?: "",
                    orbitModel.streamsApiUrl ?: "",
                    orbitModel.streamsApiV2Url ?: "",
                    orbitModel.streamsApiDvrUrl,
                    orbitModel.title ?: "",
                    orbitModel.tnsHeartbeatUrl ?: "",
                    orbitModel.epgId ?: -1,
                    orbitModel.adSkipButtonDisabledPositions,
                    orbitModel.dvrAdInjectionsUrl
                )
            } ?: arrayListOf()

    // Null or empty input yields the fixed order MPDP, MPD, HLS. Otherwise each entry is matched
    // without regard to case, so ["hls", "mpd"] gives [HLS, MPD]. Any other text, as well as a
    // null entry, becomes VideoType.UNKNOWN. This keeps the output the same length and order as
    // the input.
    private fun generateSrcOrderByJsonData(jsonData: List<String?>?): List<VideoType> =
        if (jsonData.isNullOrEmpty()) {
            // default source order
            listOf(VideoType.MPDP, VideoType.MPD, VideoType.HLS)
        } else {
            // Entries are not deduplicated or filtered, so ["HLS", "hls", "x"] gives [HLS, HLS,
            // UNKNOWN].
            jsonData.map {
                when {
                    // Each check compares the whole string, so "MPDP" never falls into the MPD
                    // branch and "MPDX" matches none of them. Kotlin's equals with ignoreCase
                    // returns false for a null receiver here, which sends null to UNKNOWN.
                    it.equals("MPDP", true) -> VideoType.MPDP
                    it.equals("MPD", true) -> VideoType.MPD
                    it.equals("HLS", true) -> VideoType.HLS
                    else -> VideoType.UNKNOWN
                }
            }
        }

    // This gives an empty string when absent.
    val restrictionsApiUrl: String
        get() = _restrictionsApiUrl ?: ""

    // Unlike the country lists, the parsed list is returned with its null entries kept. Only a
    // missing list is turned into an empty one.
    val restrictionsApiUrls: List<String?>
        get() {
            return _restrictionsApiUrls ?: emptyList()
        }

    // This gives an empty string when absent.
    val restrictionsReplacementUrl: String
        get() {
            return _restrictionsReplacementUrl ?: ""
        }

    // Seconds are converted to milliseconds as a Long, so 30 becomes 30000 and absence gives
    // 60000, which is one minute. Multiplying by 1000L performs the product in Long arithmetic.
    val restrictionsRefreshPeriod: Long
        get() {
            return _restrictionsRefreshPeriodSec?.let { it * 1000L } ?: 60_000L
        }

    // Seconds are converted to milliseconds, so 10 becomes 10000. An absent key and a JSON 0 both
    // give 0, so a caller cannot tell them apart, and the sign is not checked.
    val connectTimeout: Int
        get() = _connectTimeoutSec?.times(1000) ?: 0

    // This uses the same seconds-to-milliseconds conversion as connectTimeout and gives 0 when
    // absent.
    val readTimeout: Int
        get() = _readTimeoutSec?.times(1000) ?: 0

    // This is false unless the JSON holds true.
    val isAdSendCookies: Boolean
        get() = _adSendCookies ?: false

    // Seconds are converted to milliseconds and absence gives 0, so 60 becomes 60000.
    val scheduleRefreshPeriod: Int
        get() = _scheduleRefreshPeriodSec?.times(1000) ?: 0

    // This applies the same conversion to pauseRollDelaySec and gives 0 when the key is absent.
    val pauseRollDelay: Int
        get() = pauseRollDelaySec?.times(1000) ?: 0

    // A missing key gives false.
    val isUsingAdInjections: Boolean
        get() = _usingAdInjections ?: false

    // Positive seconds become milliseconds; anything else gives 4000 ms. For example, 10 gives
    // 10000 while 0 gives 4000.
    val minBufferMs: Int
        get() {
            return if (_minBufferSec != null && _minBufferSec > 0) {
                _minBufferSec * 1000
            } else {
                4_000
            }
        }

    // This uses the same rule with a 5000 ms fallback. The two getters do not consult each other,
    // so min 10 with max absent gives a minBufferMs of 10000 and a maxBufferMs of 5000.
    val maxBufferMs: Int
        get() {
            return if (_maxBufferSec != null && _maxBufferSec > 0) {
                _maxBufferSec * 1000
            } else {
                5_000
            }
        }

    // This compares every constructor field using the raw backing values rather than the getters.
    // So a JSON that omits ad_loading_timeout_sec and one that sets it to 5 are unequal, even
    // though adLoadingTimeoutSec returns 5 for both. Lists and nested objects are compared with
    // their own equals. A new constructor field has to be added here, in hashCode and in toString
    // to keep the three in step.
    override fun equals(other: Any?): Boolean {
        // The identity check returns early before the field-by-field walk.
        if (this === other) return true
        // The class is not open, so no subclass exists, and the is check alone keeps equality
        // symmetric.
        if (other !is RemoteConfig) return false

        // The comparisons run in constructor order and return false at the first difference found.
        if (availableModes != other.availableModes) return false
        if (timeZoneApiUrl != other.timeZoneApiUrl) return false
        if (title != other.title) return false
        if (apiUrl != other.apiUrl) return false
        if (apiV2Url != other.apiV2Url) return false
        if (apiVodUrl != other.apiVodUrl) return false
        if (apiUrls != other.apiUrls) return false
        if (tvisServerUrl != other.tvisServerUrl) return false
        if (tvisDisplayAtMaxGapSec != other.tvisDisplayAtMaxGapSec) return false
        if (hlsSessionUrl != other.hlsSessionUrl) return false
        if (hlsSessionUrls != other.hlsSessionUrls) return false
        if (pauseRollDelaySec != other.pauseRollDelaySec) return false
        if (apiSecureUrl != other.apiSecureUrl) return false
        if (_usingAdInjections != other._usingAdInjections) return false
        if (adInjectionScheduleUrl != other.adInjectionScheduleUrl) return false
        if (adInjectionScheduleUrls != other.adInjectionScheduleUrls) return false
        if (_orbits != other._orbits) return false
        if (_scheduleRefreshPeriodSec != other._scheduleRefreshPeriodSec) return false
        if (_connectTimeoutSec != other._connectTimeoutSec) return false
        if (_adLoadingTimeoutSec != other._adLoadingTimeoutSec) return false
        if (_readTimeoutSec != other._readTimeoutSec) return false
        if (_adSendCookies != other._adSendCookies) return false
        if (adfoxGetIdUrl != other.adfoxGetIdUrl) return false
        if (userAgent != other.userAgent) return false
        if (tracking != other.tracking) return false
        if (_src_order != other._src_order) return false
        if (_srcOrderByGeo != other._srcOrderByGeo) return false
        if (_restrictionsApiUrl != other._restrictionsApiUrl) return false
        if (_restrictionsApiUrls != other._restrictionsApiUrls) return false
        if (_restrictionsReplacementUrl != other._restrictionsReplacementUrl) return false
        if (_restrictionsRefreshPeriodSec != other._restrictionsRefreshPeriodSec) return false
        if (_minBufferSec != other._minBufferSec) return false
        if (_maxBufferSec != other._maxBufferSec) return false
        if (_bufferForPlayback != other._bufferForPlayback) return false
        if (_bufferForPlaybackAfterRebuffer != other._bufferForPlaybackAfterRebuffer) return false
        if (_epgUrl != other._epgUrl) return false
        if (_enableTnsHeartbeatDuringAds != other._enableTnsHeartbeatDuringAds) return false
        if (defaultTimezone != other.defaultTimezone) return false
        if (_midRollOnStartTimeoutSec != other._midRollOnStartTimeoutSec) return false
        if (adPrerollsTimeoutSec != other.adPrerollsTimeoutSec) return false
        if (maxPrerollLengthSec != other.maxPrerollLengthSec) return false
        if (maxAdLengthSec != other.maxAdLengthSec) return false
        if (cafSender != other.cafSender) return false
        if (advertStream != other.advertStream) return false
        if (teleportConfigEntry != other.teleportConfigEntry) return false
        if (midrollSlotDurationBehaviour != other.midrollSlotDurationBehaviour) return false
        if (_errorIfNoFirstPlayOrAdAfterMsec != other._errorIfNoFirstPlayOrAdAfterMsec) return false
        if (_messageIfNoFirstPlayOrAdText != other._messageIfNoFirstPlayOrAdText) return false
        if (_isAdGoToWarningEnabled != other._isAdGoToWarningEnabled) return false
        if (_abilityToChangeTargetRegionInPartnerApp != other._abilityToChangeTargetRegionInPartnerApp) return false
        if (_epgApiRequestRepeatSec != other._epgApiRequestRepeatSec) return false
        if (_epgRefreshRepeatSec != other._epgRefreshRepeatSec) return false
        if (_masterEpgId != other._masterEpgId) return false
        if (_useTvisModule != other._useTvisModule) return false
        if (_adLoadOnQuartile != other._adLoadOnQuartile) return false
        if (_isForcedCappingEnabled != other._isForcedCappingEnabled) return false
        if (_forcedCappingMaxBitrateKbps != other._forcedCappingMaxBitrateKbps) return false
        if (_forcedCappingConfigUrl != other._forcedCappingConfigUrl) return false
        if (_forcedCappingConfigLoadAfterPlayerStartMsec != other._forcedCappingConfigLoadAfterPlayerStartMsec) return false
        if (_forcedCappingConfigReloadAfterMsec != other._forcedCappingConfigReloadAfterMsec) return false
        if (_aestheteCappingEnabled != other._aestheteCappingEnabled) return false
        if (_aestheteCappingMaxBitrateKbps != other._aestheteCappingMaxBitrateKbps) return false
        if (_autoCappingEnabled != other._autoCappingEnabled) return false
        if (_preloadMidrollIntervalSec != other._preloadMidrollIntervalSec) return false
        if (prerollsIntervalSec != other.prerollsIntervalSec) return false
        if (_allowedCountries != other._allowedCountries) return false
        if (_forbiddenCountries != other._forbiddenCountries) return false
        if (_geoRestrictionsReplacementMimeType != other._geoRestrictionsReplacementMimeType) return false
        if (_geoRestrictionsReplacementUrl != other._geoRestrictionsReplacementUrl) return false
        if (_isUseMultiVast != other._isUseMultiVast) return false
        if (_valvoroSlug != other._valvoroSlug) return false
        if (_channelSlug != other._channelSlug) return false
        if (socdem != other.socdem) return false
        if (_allowedAdvertDomains != other._allowedAdvertDomains) return false
        if (videoPlayerConfiguration != other.videoPlayerConfiguration) return false
        if (watermark != other.watermark) return false
        if (_vastWrapperLimit != other._vastWrapperLimit) return false
        if (_adsPriority != other._adsPriority) return false
        if (streamsApiDvrUrl != other.streamsApiDvrUrl) return false
        if (catchupSettings != other.catchupSettings) return false
        if (_liveTimelineLengthSec != other._liveTimelineLengthSec) return false
        if (_dvrFromPauseTimeoutSec != other._dvrFromPauseTimeoutSec) return false
        if (_catchupPrerollIntervalSec != other._catchupPrerollIntervalSec) return false
        if (_catchupPrerollTimeoutSec != other._catchupPrerollTimeoutSec) return false
        if (maxCatchupPrerollLengthSec != other.maxCatchupPrerollLengthSec) return false
        if (_adSkipButtonDisabledPositions != other._adSkipButtonDisabledPositions) return false
        if (dvrAdInjectionsUrl != other.dvrAdInjectionsUrl) return false
        if (dvrAdInjectionsRefreshSec != other.dvrAdInjectionsRefreshSec) return false
        if (feedback != other.feedback) return false
        if (featureCheckerUrl != other.featureCheckerUrl) return false
        if (_featureCheckerUrlRequestPeriodSec != other._featureCheckerUrlRequestPeriodSec) return false
        if (_frequencyPeriodDays != other._frequencyPeriodDays) return false
        if (_limitDays != other._limitDays) return false
        if (_limitAds != other._limitAds) return false
        if (_minNumberDaysToCompare != other._minNumberDaysToCompare) return false
        if (_internetRestriction != other._internetRestriction) return false
        if (maxCreativeOverdoCount != other.maxCreativeOverdoCount) return false
        if (defaultAdSrcOrder != other.defaultAdSrcOrder) return false
        if (adSrcOrderRules != other.adSrcOrderRules) return false

        return true
    }

    // This folds the same fields that equals compares, in the same order, using the multiplier 31.
    // Configs that equals treats as equal therefore produce the same hash, and a null field
    // contributes 0.
    override fun hashCode(): Int {
        // availableModes is non-null, so it seeds the hash without a null check.
        var result = availableModes.hashCode()
        result = 31 * result + (timeZoneApiUrl?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (apiUrl?.hashCode() ?: 0)
        result = 31 * result + (apiV2Url?.hashCode() ?: 0)
        result = 31 * result + (apiVodUrl?.hashCode() ?: 0)
        result = 31 * result + (apiUrls?.hashCode() ?: 0)
        result = 31 * result + (tvisServerUrl?.hashCode() ?: 0)
        result = 31 * result + (tvisDisplayAtMaxGapSec?.hashCode() ?: 0)
        result = 31 * result + (hlsSessionUrl?.hashCode() ?: 0)
        result = 31 * result + (hlsSessionUrls?.hashCode() ?: 0)
        result = 31 * result + (pauseRollDelaySec?.hashCode() ?: 0)
        result = 31 * result + (apiSecureUrl?.hashCode() ?: 0)
        result = 31 * result + (_usingAdInjections?.hashCode() ?: 0)
        result = 31 * result + (adInjectionScheduleUrl?.hashCode() ?: 0)
        result = 31 * result + (adInjectionScheduleUrls?.hashCode() ?: 0)
        result = 31 * result + (_orbits?.hashCode() ?: 0)
        result = 31 * result + (_scheduleRefreshPeriodSec?.hashCode() ?: 0)
        result = 31 * result + (_connectTimeoutSec?.hashCode() ?: 0)
        result = 31 * result + (_adLoadingTimeoutSec?.hashCode() ?: 0)
        result = 31 * result + (_readTimeoutSec?.hashCode() ?: 0)
        result = 31 * result + (_adSendCookies?.hashCode() ?: 0)
        result = 31 * result + (adfoxGetIdUrl?.hashCode() ?: 0)
        result = 31 * result + (userAgent?.hashCode() ?: 0)
        result = 31 * result + (tracking?.hashCode() ?: 0)
        result = 31 * result + (_src_order?.hashCode() ?: 0)
        result = 31 * result + (_srcOrderByGeo?.hashCode() ?: 0)
        result = 31 * result + (_restrictionsApiUrl?.hashCode() ?: 0)
        result = 31 * result + (_restrictionsApiUrls?.hashCode() ?: 0)
        result = 31 * result + (_restrictionsReplacementUrl?.hashCode() ?: 0)
        result = 31 * result + (_restrictionsRefreshPeriodSec?.hashCode() ?: 0)
        result = 31 * result + (_minBufferSec?.hashCode() ?: 0)
        result = 31 * result + (_maxBufferSec?.hashCode() ?: 0)
        result = 31 * result + (_bufferForPlayback?.hashCode() ?: 0)
        result = 31 * result + (_bufferForPlaybackAfterRebuffer?.hashCode() ?: 0)
        result = 31 * result + (_epgUrl?.hashCode() ?: 0)
        result = 31 * result + (_enableTnsHeartbeatDuringAds?.hashCode() ?: 0)
        result = 31 * result + (defaultTimezone?.hashCode() ?: 0)
        result = 31 * result + (_midRollOnStartTimeoutSec?.hashCode() ?: 0)
        // adPrerollsTimeoutSec is a non-null Int and is added directly, which gives the same
        // number as its hashCode.
        result = 31 * result + adPrerollsTimeoutSec
        result = 31 * result + (maxPrerollLengthSec?.hashCode() ?: 0)
        result = 31 * result + (maxAdLengthSec?.hashCode() ?: 0)
        result = 31 * result + (cafSender?.hashCode() ?: 0)
        result = 31 * result + (advertStream?.hashCode() ?: 0)
        result = 31 * result + (teleportConfigEntry?.hashCode() ?: 0)
        result = 31 * result + (midrollSlotDurationBehaviour?.hashCode() ?: 0)
        result = 31 * result + (_errorIfNoFirstPlayOrAdAfterMsec?.hashCode() ?: 0)
        result = 31 * result + (_messageIfNoFirstPlayOrAdText?.hashCode() ?: 0)
        result = 31 * result + (_isAdGoToWarningEnabled?.hashCode() ?: 0)
        result = 31 * result + (_abilityToChangeTargetRegionInPartnerApp?.hashCode() ?: 0)
        result = 31 * result + (_epgApiRequestRepeatSec?.hashCode() ?: 0)
        result = 31 * result + (_epgRefreshRepeatSec?.hashCode() ?: 0)
        result = 31 * result + (_masterEpgId?.hashCode() ?: 0)
        result = 31 * result + (_useTvisModule?.hashCode() ?: 0)
        result = 31 * result + (_adLoadOnQuartile?.hashCode() ?: 0)
        result = 31 * result + (_isForcedCappingEnabled?.hashCode() ?: 0)
        result = 31 * result + (_forcedCappingMaxBitrateKbps?.hashCode() ?: 0)
        result = 31 * result + (_forcedCappingConfigUrl?.hashCode() ?: 0)
        result = 31 * result + (_forcedCappingConfigLoadAfterPlayerStartMsec?.hashCode() ?: 0)
        result = 31 * result + (_forcedCappingConfigReloadAfterMsec?.hashCode() ?: 0)
        result = 31 * result + (_aestheteCappingEnabled?.hashCode() ?: 0)
        result = 31 * result + (_aestheteCappingMaxBitrateKbps?.hashCode() ?: 0)
        result = 31 * result + (_autoCappingEnabled?.hashCode() ?: 0)
        result = 31 * result + (_preloadMidrollIntervalSec?.hashCode() ?: 0)
        result = 31 * result + (prerollsIntervalSec?.hashCode() ?: 0)
        result = 31 * result + (_allowedCountries?.hashCode() ?: 0)
        result = 31 * result + (_forbiddenCountries?.hashCode() ?: 0)
        result = 31 * result + (_geoRestrictionsReplacementMimeType?.hashCode() ?: 0)
        result = 31 * result + (_geoRestrictionsReplacementUrl?.hashCode() ?: 0)
        result = 31 * result + (_isUseMultiVast?.hashCode() ?: 0)
        result = 31 * result + (_valvoroSlug?.hashCode() ?: 0)
        result = 31 * result + (_channelSlug?.hashCode() ?: 0)
        result = 31 * result + (socdem?.hashCode() ?: 0)
        result = 31 * result + (_allowedAdvertDomains?.hashCode() ?: 0)
        result = 31 * result + (videoPlayerConfiguration?.hashCode() ?: 0)
        result = 31 * result + (watermark?.hashCode() ?: 0)
        result = 31 * result + (_vastWrapperLimit?.hashCode() ?: 0)
        result = 31 * result + (_adsPriority?.hashCode() ?: 0)
        result = 31 * result + (streamsApiDvrUrl?.hashCode() ?: 0)
        result = 31 * result + (catchupSettings?.hashCode() ?: 0)
        result = 31 * result + (_liveTimelineLengthSec?.hashCode() ?: 0)
        result = 31 * result + (_dvrFromPauseTimeoutSec?.hashCode() ?: 0)
        result = 31 * result + (_catchupPrerollIntervalSec?.hashCode() ?: 0)
        result = 31 * result + (_catchupPrerollTimeoutSec?.hashCode() ?: 0)
        result = 31 * result + (maxCatchupPrerollLengthSec?.hashCode() ?: 0)
        result = 31 * result + (_adSkipButtonDisabledPositions?.hashCode() ?: 0)
        result = 31 * result + (dvrAdInjectionsUrl?.hashCode() ?: 0)
        result = 31 * result + (dvrAdInjectionsRefreshSec?.hashCode() ?: 0)
        result = 31 * result + (feedback?.hashCode() ?: 0)
        result = 31 * result + (featureCheckerUrl?.hashCode() ?: 0)
        result = 31 * result + (_featureCheckerUrlRequestPeriodSec?.hashCode() ?: 0)
        result = 31 * result + (_frequencyPeriodDays?.hashCode() ?: 0)
        result = 31 * result + (_limitDays?.hashCode() ?: 0)
        result = 31 * result + (_limitAds?.hashCode() ?: 0)
        result = 31 * result + (_minNumberDaysToCompare?.hashCode() ?: 0)
        result = 31 * result + (_internetRestriction?.hashCode() ?: 0)
        result = 31 * result + (maxCreativeOverdoCount?.hashCode() ?: 0)
        result = 31 * result + (defaultAdSrcOrder?.hashCode() ?: 0)
        result = 31 * result + (adSrcOrderRules?.hashCode() ?: 0)
        return result
    }

    // This prints the raw backing fields under their underscore names, not the getter results, so
    // a missing key shows as null rather than as its default. Nested objects and lists appear
    // through their own toString.
    override fun toString(): String {
        return "RemoteConfig(availableModes=$availableModes, timeZoneApiUrl=$timeZoneApiUrl, title=$title, apiUrl=$apiUrl, apiV2Url=$apiV2Url, apiVodUrl=$apiVodUrl, apiUrls=$apiUrls, tvisServerUrl=$tvisServerUrl, tvisDisplayAtMaxGapSec=$tvisDisplayAtMaxGapSec, hlsSessionUrl=$hlsSessionUrl, hlsSessionUrls=$hlsSessionUrls, pauseRollDelaySec=$pauseRollDelaySec, apiSecureUrl=$apiSecureUrl, _usingAdInjections=$_usingAdInjections, adInjectionScheduleUrl=$adInjectionScheduleUrl, adInjectionScheduleUrls=$adInjectionScheduleUrls, _orbits=$_orbits, _scheduleRefreshPeriodSec=$_scheduleRefreshPeriodSec, _connectTimeoutSec=$_connectTimeoutSec, _adLoadingTimeoutSec=$_adLoadingTimeoutSec, _readTimeoutSec=$_readTimeoutSec, _adSendCookies=$_adSendCookies, adfoxGetIdUrl=$adfoxGetIdUrl, userAgent=$userAgent, tracking=$tracking, _src_order=$_src_order, _srcOrderByGeo=$_srcOrderByGeo, _restrictionsApiUrl=$_restrictionsApiUrl, _restrictionsApiUrls=$_restrictionsApiUrls, _restrictionsReplacementUrl=$_restrictionsReplacementUrl, _restrictionsRefreshPeriodSec=$_restrictionsRefreshPeriodSec, _minBufferSec=$_minBufferSec, _maxBufferSec=$_maxBufferSec, _bufferForPlayback=$_bufferForPlayback, _bufferForPlaybackAfterRebuffer=$_bufferForPlaybackAfterRebuffer, _epgUrl=$_epgUrl, _enableTnsHeartbeatDuringAds=$_enableTnsHeartbeatDuringAds, defaultTimezone=$defaultTimezone, _midRollOnStartTimeoutSec=$_midRollOnStartTimeoutSec, adPrerollsTimeoutSec=$adPrerollsTimeoutSec, maxPrerollLengthSec=$maxPrerollLengthSec, maxAdLengthSec=$maxAdLengthSec, cafSender=$cafSender, advertStream=$advertStream, teleportConfigEntry=$teleportConfigEntry, midrollSlotDurationBehaviour=$midrollSlotDurationBehaviour, _errorIfNoFirstPlayOrAdAfterMsec=$_errorIfNoFirstPlayOrAdAfterMsec, _messageIfNoFirstPlayOrAdText=$_messageIfNoFirstPlayOrAdText, _isAdGoToWarningEnabled=$_isAdGoToWarningEnabled, _abilityToChangeTargetRegionInPartnerApp=$_abilityToChangeTargetRegionInPartnerApp, _epgApiRequestRepeatSec=$_epgApiRequestRepeatSec, _epgRefreshRepeatSec=$_epgRefreshRepeatSec, _masterEpgId=$_masterEpgId, _useTvisModule=$_useTvisModule, _adLoadOnQuartile=$_adLoadOnQuartile, _isForcedCappingEnabled=$_isForcedCappingEnabled, _forcedCappingMaxBitrateKbps=$_forcedCappingMaxBitrateKbps, _forcedCappingConfigUrl=$_forcedCappingConfigUrl, _forcedCappingConfigLoadAfterPlayerStartMsec=$_forcedCappingConfigLoadAfterPlayerStartMsec, _forcedCappingConfigReloadAfterMsec=$_forcedCappingConfigReloadAfterMsec, _aestheteCappingEnabled=$_aestheteCappingEnabled, _aestheteCappingMaxBitrateKbps=$_aestheteCappingMaxBitrateKbps, _autoCappingEnabled=$_autoCappingEnabled, _preloadMidrollIntervalSec=$_preloadMidrollIntervalSec, prerollsIntervalSec=$prerollsIntervalSec, _allowedCountries=$_allowedCountries, _forbiddenCountries=$_forbiddenCountries, _geoRestrictionsReplacementMimeType=$_geoRestrictionsReplacementMimeType, _geoRestrictionsReplacementUrl=$_geoRestrictionsReplacementUrl, _isUseMultiVast=$_isUseMultiVast, _valvoroSlug=$_valvoroSlug, _channelSlug=$_channelSlug, socdem=$socdem, _allowedAdvertDomains=$_allowedAdvertDomains, videoPlayerConfiguration=$videoPlayerConfiguration, watermark=$watermark, _vastWrapperLimit=$_vastWrapperLimit, _adsPriority=$_adsPriority, streamsApiDvrUrl=$streamsApiDvrUrl, catchupSettings=$catchupSettings, _liveTimelineLengthSec=$_liveTimelineLengthSec, _dvrFromPauseTimeoutSec=$_dvrFromPauseTimeoutSec, _catchupPrerollIntervalSec=$_catchupPrerollIntervalSec, _catchupPrerollTimeoutSec=$_catchupPrerollTimeoutSec, maxCatchupPrerollLengthSec=$maxCatchupPrerollLengthSec, _adSkipButtonDisabledPositions=$_adSkipButtonDisabledPositions, dvrAdInjectionsUrl=$dvrAdInjectionsUrl, dvrAdInjectionsRefreshSec=$dvrAdInjectionsRefreshSec, feedback=$feedback, featureCheckerUrl=$featureCheckerUrl, _featureCheckerUrlRequestPeriodSec=$_featureCheckerUrlRequestPeriodSec, _frequencyPeriodDays=$_frequencyPeriodDays, _limitDays=$_limitDays, _limitAds=$_limitAds, _minNumberDaysToCompare=$_minNumberDaysToCompare, _internetRestriction=$_internetRestriction, maxCreativeOverdoCount=$maxCreativeOverdoCount, defaultAdSrcOrder=$defaultAdSrcOrder, adSrcOrderRules=$adSrcOrderRules)"
    }
}
