package ru.welsavia.channelone.tv1player.player

import java.util.concurrent.TimeUnit
import ru.welsavia.channelone.tv1player.ad.AdsPriority
import ru.welsavia.channelone.tv1player.api.entries.AdvertStream
import ru.welsavia.channelone.tv1player.api.entries.MidrollSlotDurationBehaviour
import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig
import ru.welsavia.channelone.tv1player.api.entries.Tracking
import ru.welsavia.channelone.tv1player.api.entries.VideoPlayerConfigurationModel
import ru.welsavia.channelone.tv1player.api.mappers.SocdemConfigMapper
import ru.welsavia.channelone.tv1player.api.model.Orbit
import ru.welsavia.channelone.tv1player.api.model.Socdem
import ru.welsavia.channelone.tv1player.api.model.SrcOrder
import ru.welsavia.channelone.tv1player.p2p.mapper.ValvoroTeleportConfigurationMapper
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.model.AdQuartile
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolver

/**
 * Holds player settings; values start at the defaults declared here and are overwritten by
 * populateWithRemoteConfig. Instances come only from createConfiguration, since the constructor is
 * private.
 */
class PlayerConfiguration private constructor() {

    var adInjectionScheduleUrl: String? = null
        private set
    private var adInjectionScheduleUrls: List<String> = emptyList()
    var valvoroTeleportConfiguration: ValvoroTeleportConfiguration? = null
        private set
    var hlsSessionUrl: String? = null
        private set
    var hlsSessionUrls: List<String> = emptyList()
        private set
    var advertStream: AdvertStream? = null
        private set

    var isLogoVisible: Boolean = true

    var isProgressBarVisible: Boolean = true

    var isProgramTitleVisible: Boolean = true

    var isPlayingInBackground: Boolean = false

    var isTvPlayer: Boolean = false
        private set

    var apiUrl: String? = null
        private set

    var apiV2Url: String? = null
        private set

    var apiUrls: List<String> = emptyList()
        private set

    var tvisServerUrl: String? = null
        private set

    var tvisDisplayAtMaxGapSec: Int = 2
        private set

    var midrollSlotDurationBehaviour: MidrollSlotDurationBehaviour = MidrollSlotDurationBehaviour.END_SLOT
        private set

    var backgroundColor: Int = 0

    var scheduleRefreshPeriod: Int = 0
        private set

    var apiSecureUrl: String = ""
        private set

    var adfoxGetIdUrl: String? = null
        private set

    var isAdSendCookies: Boolean = false
        private set

    var isPlayAfterInit: Boolean = true

    var adLoadOnQuartile: AdQuartile = AdQuartile.THIRD
        private set

    var tracking: Tracking? = null
        private set

    var isCloseActivityWhenNegative: Boolean = true

    var isUsingAdInjections: Boolean = false
        private set

    var prerollsIntervalSec: Int = 0
        private set
    var connectTimeout: Int = 0
        private set
    var readTimeout: Int = 0
        private set
    var oneUrlMaxTries: Int = 0
        private set
    var isEnableTnsHeartbeatDuringAds: Boolean = false
        private set
    var minBufferSec: Int = 0
        private set
    var maxBufferSec: Int = 0
        private set
    var bufferForPlaybackSec: Int = 0
        private set

    var pauseRollDelay: Int = 0
        private set

    private var bufferAfterRebufferSec = 0
    var midrollOnStartTimeout: Long = 0
        private set

    var isAdGoToWarningEnabled: Boolean = true
        private set

    var customCdnDomain: String? = null

    var valvoroSlug: String = ""
        private set

    var orbits: List<Orbit> = emptyList()
        private set

    var isMidrollSkipDisabled: Boolean = false
        private set

    var messageIfNoFirstPlayOrAdText: String? = null
        private set

    var errorIfNoFirstPlayOrAdAfterMsec: Int? = null
        private set

    var maxPrerollLengthSec: Int? = null
        private set

    var vastWrapperLimit: Int? = null
        private set

    var userAgent: String = ""
        private set

    var geoRestrictionsReplacementUrl: String? = null
        private set

    var proxyTypeIpList: List<String> = emptyList()
        private set

    /**
     * Int.MAX_VALUE is the starting value until something assigns a bitrate.
     */
    var initialBitrate: Int = Int.MAX_VALUE

    var isForcedCappingEnabled: Boolean = false
        private set

    var forcedCappingMaxBitrateKbps: Int? = null
        private set

    var isAestheteCappingEnabled: Boolean = false
        private set

    var aestheteCappingMaxBitrateKbps: Int? = null
        private set

    var isUseMultiVast: Boolean = false
        private set

    var resLiveStreamControls: Int = 0

    var videoTitle: String? = null
        private set

    /**
     * Before any remote config arrives, socdem holds whatever the mapper returns for null input.
     */
    var socdem: Socdem = SocdemConfigMapper.map(null)
        private set

    var abilityToChangeTargetRegionInPartnerApp: Boolean = false
        private set

    /**
     * Stays IN_PROGRESS until setConfigurationComplete is called. populateWithRemoteConfig does
     * not change it.
     */
    var configurationState: ConfigurationState = ConfigurationState.IN_PROGRESS
        private set

    var allowedAdvertDomains: List<String> = emptyList()
        private set

    var clientSelectedTimezone: String? = null

    var defaultTimezone: String? = null
        private set

    var timezoneApiUrl: String? = null
        private set

    var epgUrl: String = ""
        private set

    /**
     * Despite the Sec suffix, this default is written as 10 * 1000 = 10000.
     * populateWithRemoteConfig replaces it with the remote value unchanged.
     */
    var epgRefreshRepeatSec: Long = 10 * 1000L
        private set

    /**
     * Despite the Sec suffix, this default is written as 5 * 60 * 1000 = 300000.
     * populateWithRemoteConfig replaces it with the remote value unchanged.
     */
    var epgApiRequestRepeatSec: Long = 5 * 60 * 1000L
        private set

    var epgId: String = ""
        private set

    var adPrerollsTimeoutSec: Int = 10
        private set

    var maxAdLengthMsec: Long = Long.MAX_VALUE
        private set

    var playerConnectTimeoutMs: Int = 8_000
        private set

    var playerReadTimeoutMs: Int = 8_000
        private set

    var preloadMidrollIntervalSec: Int = 3
        private set

    var adsPriority: AdsPriority = AdsPriority.EPG
        private set

    var srcOrder: SrcOrder = SrcOrder.completeDefaultSrcOrder()
        private set

    var restrictionsApiUrl: String = ""
        private set

    private var restrictionsApiUrls: List<String> = emptyList()

    var restrictionsReplacementUrl: String = ""
        private set

    var restrictionsRefreshPeriod: Long = 0
        private set

    var allowedCountries: List<String> = emptyList()
        private set

    var forbiddenCountries: List<String> = emptyList()
        private set

    var geoRestrictionsReplacementMimeType: String = ""
        private set

    var useTvisModule: Boolean = true
        private set

    var isAutoCappingEnabled: Boolean = true
        private set

    fun isTv(isTv: Boolean) {
        isTvPlayer = isTv
    }

    /**
     * This is the only transition, and it has no way back to IN_PROGRESS.
     */
    fun setConfigurationComplete() {
        configurationState = ConfigurationState.COMPLETE
    }

    /**
     * Copies a RemoteConfig into this object. Some fields are always overwritten, even with null
     * or zero. Others keep their current value when the remote one is null or not positive:
     * tvisDisplayAtMaxGapSec, midrollSlotDurationBehaviour, isAutoCappingEnabled, the two player
     * timeouts and preloadMidrollIntervalSec.
     */
    fun populateWithRemoteConfig(
        remoteConfig: RemoteConfig,
        apiMustacheResolver: ApiMustacheResolver?
    ) {
        // When the remote config gives no user agent, the JVM "http.agent" property is used. If
        // that is also unset, the result is an empty string, not null.
        userAgent = remoteConfig.userAgent ?: System.getProperty("http.agent").orEmpty()
        isAdSendCookies = remoteConfig.isAdSendCookies
        adfoxGetIdUrl = remoteConfig.adfoxGetIdUrl
        orbits = remoteConfig.orbits
        videoTitle = remoteConfig.title
        apiUrl = remoteConfig.apiUrl
        apiV2Url = remoteConfig.apiV2Url
        apiUrls = remoteConfig.apiUrls.orEmpty()
        tvisServerUrl = remoteConfig.tvisServerUrl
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
        hlsSessionUrls = remoteConfig.hlsSessionUrls.orEmpty()
        apiSecureUrl = remoteConfig.apiSecureUrl.orEmpty()
        pauseRollDelay = remoteConfig.pauseRollDelay

        isUsingAdInjections = remoteConfig.isUsingAdInjections
        // The remote value is in seconds and is stored in milliseconds, so 5 becomes 5000.
        midrollOnStartTimeout = TimeUnit.SECONDS.toMillis(remoteConfig.midRollOnStartTimeoutSec)
        // The schedule URLs and refresh period are only written when ad injections are on. With
        // injections off they keep their previous values, which are null, empty and 0 on a fresh
        // instance.
        if (isUsingAdInjections) {
            adInjectionScheduleUrl = remoteConfig.adInjectionScheduleUrl
            adInjectionScheduleUrls = remoteConfig.adInjectionScheduleUrls.orEmpty()
            // Zero means "not set" and falls back to 20 * 1000 = 20000. Any other value, including
            // a negative one, is taken as is.
            scheduleRefreshPeriod =
                if (remoteConfig.scheduleRefreshPeriod != 0) remoteConfig.scheduleRefreshPeriod else 20 * 1000
        }

        // A missing interval becomes 0, and a fractional value is truncated by toInt().
        prerollsIntervalSec = remoteConfig.prerollsIntervalSec?.toInt() ?: 0
        // Zero falls back to 10000 for the connect timeout and 15000 for the read timeout.
        // Non-zero values pass through unchanged.
        connectTimeout = if (remoteConfig.connectTimeout != 0) remoteConfig.connectTimeout else 10000
        readTimeout = if (remoteConfig.readTimeout != 0) remoteConfig.readTimeout else 15000
        tracking = remoteConfig.tracking
        srcOrder = remoteConfig.srcOrder
        oneUrlMaxTries = remoteConfig.maxTriesForOneUrl
        restrictionsApiUrl = remoteConfig.restrictionsApiUrl
        restrictionsApiUrls = remoteConfig.restrictionsApiUrls
        restrictionsReplacementUrl = remoteConfig.restrictionsReplacementUrl
        restrictionsRefreshPeriod = remoteConfig.restrictionsRefreshPeriod
        allowedCountries = remoteConfig.allowedCountries
        forbiddenCountries = remoteConfig.forbiddenCountries
        geoRestrictionsReplacementMimeType = remoteConfig.geoRestrictionsReplacementMimeType
        geoRestrictionsReplacementUrl = remoteConfig.geoRestrictionsReplacementUrl
        proxyTypeIpList = remoteConfig.proxyTypeIpList.orEmpty()
        // A missing buffer value becomes -1 rather than 0, so -1 marks "not configured" for all
        // four buffer fields.
        minBufferSec = remoteConfig.minBufferSec?.toInt() ?: -1
        maxBufferSec = remoteConfig.maxBufferSec?.toInt() ?: -1
        bufferForPlaybackSec = remoteConfig.bufferForPlayback?.toInt() ?: -1
        bufferAfterRebufferSec = remoteConfig.bufferForPlaybackAfterRebuffer?.toInt() ?: -1
        isEnableTnsHeartbeatDuringAds = remoteConfig.isEnableTnsHeartbeatDuringAds
        timezoneApiUrl = remoteConfig.timeZoneApiUrl
        defaultTimezone = remoteConfig.defaultTimezone
        epgUrl = remoteConfig.epgUrl
        isMidrollSkipDisabled = remoteConfig.isMidrollSkipDisabled
        errorIfNoFirstPlayOrAdAfterMsec = remoteConfig.errorIfNoFirstPlayOrAdAfterMsec
        messageIfNoFirstPlayOrAdText = remoteConfig.messageIfNoFirstPlayOrAdText
        isAdGoToWarningEnabled = remoteConfig.isAdGoToWarningEnabled
        abilityToChangeTargetRegionInPartnerApp = remoteConfig.abilityToChangeTargetRegionInPartnerApp
        epgRefreshRepeatSec = remoteConfig.epgRefreshRepeatSec
        epgApiRequestRepeatSec = remoteConfig.epgApiRequestRepeatSec
        epgId = remoteConfig.masterEpgId
        useTvisModule = remoteConfig.useTvisModule
        adLoadOnQuartile = AdQuartile.getQuartileByNumber(remoteConfig.adLoadOnQuartile)
        isForcedCappingEnabled = remoteConfig.isForcedCappingEnabled
        forcedCappingMaxBitrateKbps = remoteConfig.forcedCappingMaxBitrateKbps
        isAestheteCappingEnabled = remoteConfig.isAestheteCappingEnabled
        aestheteCappingMaxBitrateKbps = remoteConfig.aestheteCappingMaxBitrateKbps
        // Null keeps the current value, so on a fresh instance auto capping stays enabled.
        isAutoCappingEnabled = remoteConfig.autoCappingEnabled ?: isAutoCappingEnabled
        isUseMultiVast = remoteConfig.isUseMultiVast
        valvoroSlug = remoteConfig.valvoroSlug
        socdem = SocdemConfigMapper.map(remoteConfig.socdem)
        // Zero or negative values fall back to 10 seconds.
        adPrerollsTimeoutSec = if (remoteConfig.adPrerollsTimeoutSec <= 0) 10 else remoteConfig.adPrerollsTimeoutSec
        maxPrerollLengthSec = remoteConfig.maxPrerollLengthSec
        allowedAdvertDomains = remoteConfig.allowedAdvertDomains
        // The limit is only applied when it is positive. Otherwise it becomes Long.MAX_VALUE,
        // which places no cap. For example, 30 seconds becomes 30000 ms.
        maxAdLengthMsec = if (remoteConfig.maxAdLengthSec != null && remoteConfig.maxAdLengthSec > 0) {
            remoteConfig.maxAdLengthSec * 1000
        } else {
            Long.MAX_VALUE
        }
        // Without a videoPlayerConfiguration, both timeouts keep their defaults of 8000 ms.
        remoteConfig.videoPlayerConfiguration?.let { videoPlayerConfigurationModel ->
            playerConnectTimeoutMs = videoPlayerConfigurationModel.playerConnectTimeoutMs
        }
        remoteConfig.videoPlayerConfiguration?.let { videoPlayerConfigurationModel ->
            playerReadTimeoutMs = videoPlayerConfigurationModel.playerReadTimeoutMs
        }

        // Zero or negative values are ignored, leaving the previous value, which is 3 on a fresh
        // instance.
        if (remoteConfig.preloadMidrollIntervalSec > 0) {
            preloadMidrollIntervalSec = remoteConfig.preloadMidrollIntervalSec
        }

        vastWrapperLimit = remoteConfig.vastWrapperLimit
        adsPriority = AdsPriority.getAdsPriority(remoteConfig.adsPriority)
    }

    enum class ConfigurationState {
        IN_PROGRESS,
        COMPLETE
    }

    companion object {
        fun createConfiguration(): PlayerConfiguration {
            return PlayerConfiguration()
        }
    }
}
