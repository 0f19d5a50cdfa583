/*
 * Holds the player's settings as one mutable object: it is created through createConfiguration
 * with built-in defaults, filled from a RemoteConfig by populateWithRemoteConfig, and then marked
 * finished with setConfigurationComplete. Most fields are overwritten on every populate call. Some
 * keep their current value when the remote value is null, zero or not positive, so a second call
 * can leave values from the first call in place. The class does not enforce any call order, and
 * configurationState is the only marker that population has finished. A few fields have private
 * setters; isTvPlayer can be changed only through isTv.
 */
package ru.welsavia.channelone.tv1player.player

import java.util.concurrent.TimeUnit
import ru.welsavia.channelone.tv1player.ad.AdsPriority
import ru.welsavia.channelone.tv1player.ad.getAdsPriority
import ru.welsavia.channelone.tv1player.api.entries.AdvertStream
import ru.welsavia.channelone.tv1player.api.entries.MidrollSlotDurationBehaviour
import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.entries.VideoPlayerConfigurationModel
import ru.welsavia.channelone.tv1player.api.mappers.SocdemConfigMapper
import ru.welsavia.channelone.tv1player.api.model.InternetRestrictionWhiteList
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.Socdem
import ru.welsavia.channelone.tv1player.api.model.SrcOrder
import ru.welsavia.channelone.tv1player.api.model.completeDefaultSrcOrder
import ru.welsavia.channelone.tv1player.p2p.mapper.ValvoroTeleportConfigurationMapper
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.entities.FeedbackOption
import ru.welsavia.channelone.tv1player.player.model.AdQuartile
import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

/**
 * The constructor is private, so the companion's createConfiguration is the only way to get an
 * instance.
 */
class PlayerConfiguration private constructor() {

    var adInjectionScheduleUrl: String? = null

    /**
     * Filled only when isUsingAdInjections is true during populateWithRemoteConfig; otherwise it
     * keeps its previous value, which is empty on a fresh instance.
     */
    internal var adInjectionScheduleUrls: List<String> = emptyList()
    var valvoroTeleportConfiguration: ValvoroTeleportConfiguration? = null

    var hlsSessionUrl: String? = null

    var hlsSessionUrls: List<String> = emptyList()

    var advertStream: AdvertStream? = null


    var isLogoVisible: Boolean = true

    var isProgressBarVisible: Boolean = true

    var isProgramTitleVisible: Boolean = true

    var isPlayingInBackground: Boolean = false

    /**
     * Has a private setter, so callers change it through isTv.
     */
    var isTvPlayer: Boolean = false
        private set

    var apiUrl: String? = null


    var apiV2Url: String? = null


    var apiUrls: List<String> = emptyList()


    var tvisServerUrl: String? = null


    /**
     * The default of 2 survives populate whenever the remote tvisDisplayAtMaxGapSec is null.
     */
    var tvisDisplayAtMaxGapSec: Int = 2


    var midrollSlotDurationBehaviour: MidrollSlotDurationBehaviour = MidrollSlotDurationBehaviour.END_SLOT


    var backgroundColor: Int = 0

    /**
     * Assigned only in the ad injection branch of populateWithRemoteConfig, so it stays 0 when
     * injections are off.
     */
    var scheduleRefreshPeriod: Int = 0


    var apiSecureUrl: String = ""


    var adfoxGetIdUrl: String? = null


    var isAdSendCookies: Boolean = false


    var isPlayAfterInit: Boolean = true

    var adLoadOnQuartile: AdQuartile = AdQuartile.THIRD


    var tracking: Tracking? = null


    var isCloseActivityWhenNegative: Boolean = true

    var isUsingAdInjections: Boolean = false


    var prerollsIntervalSec: Int = 0

    var connectTimeout: Int = 0

    var readTimeout: Int = 0

    var oneUrlMaxTries: Int = 0
        private set
    var isEnableTnsHeartbeatDuringAds: Boolean = false

    var minBufferMs: Int = 0
    var maxBufferMs: Int = 0
    var bufferForPlaybackMs: Int = 0

    var pauseRollDelay: Int = 0


    var bufferAfterRebufferMs = 0
    var midrollOnStartTimeout: Long = 0


    var isAdGoToWarningEnabled: Boolean = true


    var customCdnDomain: String? = null

    var valvoroSlug: String = ""


    var orbits: List<Orbit> = emptyList()


    var isMidrollSkipDisabled: Boolean = false
        private set

    var messageIfNoFirstPlayOrAdText: String? = null


    var errorIfNoFirstPlayOrAdAfterMsec: Int? = null


    var maxPrerollLengthSec: Int? = null


    var vastWrapperLimit: Int? = null


    var userAgent: String = ""


    var geoRestrictionsReplacementUrl: String? = null


    var proxyTypeIpList: List<String> = emptyList()
        private set

    var initialBitrate: Int = Int.MAX_VALUE

    var isForcedCappingEnabled: Boolean = false


    var forcedCappingMaxBitrateBps: Int? = null

    var isAestheteCappingEnabled: Boolean = false


    var aestheteCappingMaxBitrateBps: Int? = null

    var isUseMultiVast: Boolean = false


    var resLiveStreamControls: Int = 0

    var videoTitle: String? = null


    /**
     * Starts as the mapper's result for absent input and is replaced with the mapping of
     * remoteConfig.socdem during populate.
     */
    var socdem: Socdem = SocdemConfigMapper.map(null)


    var abilityToChangeTargetRegionInPartnerApp: Boolean = false


    /**
     * Begins as IN_PROGRESS. The shown code moves it only to COMPLETE, through
     * setConfigurationComplete, and nothing sets it back.
     */
    var configurationState: ConfigurationState = ConfigurationState.IN_PROGRESS


    var allowedAdvertDomains: List<String> = emptyList()


    var clientSelectedTimezone: String? = null

    var defaultTimezone: String? = null


    var timezoneApiUrl: String? = null


    var epgUrl: String = ""


    var epgRefreshRepeatSec: Long = 10 * 1000L


    var epgApiRequestRepeatSec: Long = 5 * 60 * 1000L


    var epgId: String = ""


    /**
     * This default of 10 is also the fallback populate uses when the remote value is zero or
     * negative.
     */
    var adPrerollsTimeoutSec: Int = 10


    /**
     * Populate uses this same value when the remote maxAdLengthSec is null or not positive.
     */
    var maxAdLengthMsec: Long = Long.MAX_VALUE


    var playerConnectTimeoutMs: Int = 8_000


    var playerReadTimeoutMs: Int = 8_000


    /**
     * Populate replaces this only with a positive remote value, so 0 or a negative value keeps 3
     * or whatever an earlier call stored.
     */
    var preloadMidrollIntervalSec: Int = 3


    var adsPriority: AdsPriority = AdsPriority.EPG


    var srcOrder: SrcOrder = SrcOrder.completeDefaultSrcOrder()


    var restrictionsApiUrl: String = ""


    internal var restrictionsApiUrls: List<String> = emptyList()

    var restrictionsReplacementUrl: String = ""


    var restrictionsRefreshPeriod: Long = 0


    var allowedCountries: List<String> = emptyList()


    var forbiddenCountries: List<String> = emptyList()


    var geoRestrictionsReplacementMimeType: String = ""


    var useTvisModule: Boolean = true


    var isAutoCappingEnabled: Boolean = true

    var googleAdId: String? = null

    var ruid: String? = null

    var isSoftwareAdRender: Boolean = false

    var channelSlug: String = ""

    var adLoadingTimeoutSec: Int = 0

    var maxCreativeOverdoCount: Int? = null

    var catchupPrerollIntervalSec: Int = 0

    var catchupPrerollTimeoutSec: Int = 3

    var maxCatchupPrerollLengthSec: Int? = null

    var adSkipButtonDisabledPositions: List<AdType> = emptyList()

    var liveTimelineLengthSec: Int = 20

    var dvrFromPauseTimeoutSec: Int? = null

    var streamsApiDvrUrl: String? = null

    var dvrAdInjectionsUrl: String? = null

    var dvrAdInjectionsRefreshSec: Int = 20

    var isDvrEnabled: Boolean = false

    var isVodEnabled: Boolean = false

    var internetRestrictionWhiteList: InternetRestrictionWhiteList = InternetRestrictionWhiteList(null, null, 600)

    var feedback: Feedback? = null

    var featureCheckerUrl: String? = null

    var featureCheckerUrlRequestPeriodSec: Int? = null

    var adSrcOrder: List<String?>? = null


    /**
     * The only way to change isTvPlayer from outside, because its setter is private.
     */
    fun isTv(isTv: Boolean) {
        isTvPlayer = isTv
    }

    /**
     * Flips configurationState to COMPLETE. Nothing stops a later populateWithRemoteConfig call
     * from changing fields after this.
     */
    fun setConfigurationComplete() {
        configurationState = ConfigurationState.COMPLETE
    }

    /**
     * Copies remote values into this object, substituting defaults for some missing or zero
     * values; apiMustacheResolver is only passed on to the teleport configuration mapper.
     */
    fun populateWithRemoteConfig(
        remoteConfig: RemoteConfig,
        apiMustacheResolver: ApiMustacheResolver?
    ) {
        // Falls back to the JVM "http.agent" system property, and then to an empty string if that
        // property is also unset.
        userAgent = remoteConfig.userAgent ?: System.getProperty("http.agent").orEmpty()
        isAdSendCookies = remoteConfig.isAdSendCookies
        adfoxGetIdUrl = remoteConfig.adfoxGetIdUrl
        orbits = remoteConfig.orbits
        videoTitle = remoteConfig.title
        apiUrl = remoteConfig.apiUrl
        apiV2Url = remoteConfig.apiV2Url
        // A null list becomes empty and null entries are dropped, so apiUrls never holds nulls;
        // the same pattern applies to the other URL lists.
        apiUrls = remoteConfig.apiUrls.orEmpty().filterNotNull()
        tvisServerUrl = remoteConfig.tvisServerUrl
        // Using let keeps the current value when the remote field is null instead of overwriting
        // it with null.
        remoteConfig.tvisDisplayAtMaxGapSec?.let {
            tvisDisplayAtMaxGapSec = it
        }
        advertStream = remoteConfig.advertStream

        remoteConfig.midrollSlotDurationBehaviour?.let {
            midrollSlotDurationBehaviour = it
        }

        valvoroTeleportConfiguration =
            ValvoroTeleportConfigurationMapper.map(remoteConfig.teleportConfigEntry, apiMustacheResolver)

        hlsSessionUrl = remoteConfig.hlsSessionUrl
        hlsSessionUrls = remoteConfig.hlsSessionUrls.orEmpty().filterNotNull()
        apiSecureUrl = remoteConfig.apiSecureUrl.orEmpty()
        pauseRollDelay = remoteConfig.pauseRollDelay

        isUsingAdInjections = remoteConfig.isUsingAdInjections
        // Converts seconds to milliseconds, e.g. 5 becomes 5000.
        midrollOnStartTimeout = TimeUnit.SECONDS.toMillis(remoteConfig.midRollOnStartTimeoutSec.toLong())
        // The schedule URLs and refresh period are touched only when injections are enabled. With
        // injections off, they keep their defaults or the values from an earlier call.
        if (isUsingAdInjections) {
            adInjectionScheduleUrl = remoteConfig.adInjectionScheduleUrl
            adInjectionScheduleUrls = remoteConfig.adInjectionScheduleUrls.orEmpty().filterNotNull()
            // A remote 0 means unset and becomes 20 * 1000 = 20000; any other value, including a
            // negative one, is kept as given.
            scheduleRefreshPeriod =
                if (remoteConfig.scheduleRefreshPeriod != 0) remoteConfig.scheduleRefreshPeriod else 20 * 1000
        }

        // A null remote interval becomes 0.
        prerollsIntervalSec = remoteConfig.prerollsIntervalSec?.toInt() ?: 0
        // Only exactly 0 triggers the fallback: connect 0 becomes 10000, and on the next line read
        // 0 becomes 15000.
        connectTimeout = if (remoteConfig.connectTimeout != 0) remoteConfig.connectTimeout else 10000
        readTimeout = if (remoteConfig.readTimeout != 0) remoteConfig.readTimeout else 15000
        tracking = remoteConfig.tracking
        srcOrder = remoteConfig.srcOrder
        restrictionsApiUrl = remoteConfig.restrictionsApiUrl
        restrictionsApiUrls = remoteConfig.restrictionsApiUrls.filterNotNull()
        restrictionsReplacementUrl = remoteConfig.restrictionsReplacementUrl
        restrictionsRefreshPeriod = remoteConfig.restrictionsRefreshPeriod
        allowedCountries = remoteConfig.allowedCountries
        forbiddenCountries = remoteConfig.forbiddenCountries
        geoRestrictionsReplacementMimeType = remoteConfig.geoRestrictionsReplacementMimeType
        geoRestrictionsReplacementUrl = remoteConfig.geoRestrictionsReplacementUrl
        minBufferMs = remoteConfig.minBufferMs
        maxBufferMs = remoteConfig.maxBufferMs
        bufferForPlaybackMs = remoteConfig.bufferForPlayback
        bufferAfterRebufferMs = remoteConfig.bufferForPlaybackAfterRebuffer
        isEnableTnsHeartbeatDuringAds = remoteConfig.isEnableTnsHeartbeatDuringAds
        timezoneApiUrl = remoteConfig.timeZoneApiUrl
        defaultTimezone = remoteConfig.defaultTimezone
        epgUrl = remoteConfig.epgUrl
        errorIfNoFirstPlayOrAdAfterMsec = remoteConfig.errorIfNoFirstPlayOrAdAfterMsec
        messageIfNoFirstPlayOrAdText = remoteConfig.messageIfNoFirstPlayOrAdText
        isAdGoToWarningEnabled = remoteConfig.isAdGoToWarningEnabled
        abilityToChangeTargetRegionInPartnerApp = remoteConfig.abilityToChangeTargetRegionInPartnerApp
        epgRefreshRepeatSec = remoteConfig.epgRefreshRepeatSec
        epgApiRequestRepeatSec = remoteConfig.epgApiRequestRepeatSec
        epgId = remoteConfig.masterEpgId
        useTvisModule = remoteConfig.useTvisModule
        // Maps the remote number to an AdQuartile through AdQuartile.getQuartileByNumber.
        adLoadOnQuartile = AdQuartile.getQuartileByNumber(remoteConfig.adLoadOnQuartile)
        isForcedCappingEnabled = remoteConfig.isForcedCappingEnabled
        forcedCappingMaxBitrateBps = remoteConfig.forcedCappingMaxBitrateBps
        isAestheteCappingEnabled = remoteConfig.isAestheteCappingEnabled
        aestheteCappingMaxBitrateBps = remoteConfig.aestheteCappingMaxBitrateBps
        // A null remote flag keeps the current value, which is true on a fresh instance.
        isAutoCappingEnabled = remoteConfig.autoCappingEnabled ?: isAutoCappingEnabled
        isUseMultiVast = remoteConfig.isUseMultiVast
        valvoroSlug = remoteConfig.valvoroSlug
        socdem = SocdemConfigMapper.map(remoteConfig.socdem)
        // A zero or negative remote value becomes 10; for example, -1 gives 10 and 15 stays 15.
        adPrerollsTimeoutSec = if (remoteConfig.adPrerollsTimeoutSec <= 0) 10 else remoteConfig.adPrerollsTimeoutSec
        maxPrerollLengthSec = remoteConfig.maxPrerollLengthSec
        allowedAdvertDomains = remoteConfig.allowedAdvertDomains
        // A positive remote value in seconds is scaled to milliseconds, e.g. 30 becomes 30000;
        // null or a value of 0 or less gives Long.MAX_VALUE.
        maxAdLengthMsec = if (remoteConfig.maxAdLengthSec != null && remoteConfig.maxAdLengthSec > 0) {
            remoteConfig.maxAdLengthSec * 1000
        } else {
            Long.MAX_VALUE
        }
        // Both player timeouts change only when videoPlayerConfiguration is non-null, so the 8000
        // defaults survive its absence.
        remoteConfig.videoPlayerConfiguration?.let { videoPlayerConfigurationModel ->
            playerConnectTimeoutMs = videoPlayerConfigurationModel.playerConnectTimeoutMs
        }
        remoteConfig.videoPlayerConfiguration?.let { videoPlayerConfigurationModel ->
            playerReadTimeoutMs = videoPlayerConfigurationModel.playerReadTimeoutMs
        }

        if (remoteConfig.preloadMidrollIntervalSec > 0) {
            preloadMidrollIntervalSec = remoteConfig.preloadMidrollIntervalSec
        }

        vastWrapperLimit = remoteConfig.vastWrapperLimit
        // Maps the raw remote value to an AdsPriority with getAdsPriority; the remaining fields
        // are assigned directly above.
        adsPriority = AdsPriority.getAdsPriority(remoteConfig.adsPriority)
    }

    /**
     * Groups the feedback settings stored in the feedback field; as a data class it compares by
     * value.
     */
    data class Feedback(
        val feedbackOptions: List<FeedbackOption>,
        val feedbackTimeoutSec: Long,
        val feedbackToastLifetimeSec: Long,
        val feedbackTextMaxLength: Int
    )

    enum class ConfigurationState {
        IN_PROGRESS,
        COMPLETE
    }

    companion object {
        /**
         * The only entry point for a new instance, which starts with every default and IN_PROGRESS
         * state.
         */
        fun createConfiguration(): PlayerConfiguration {
            return PlayerConfiguration()
        }
    }
}
