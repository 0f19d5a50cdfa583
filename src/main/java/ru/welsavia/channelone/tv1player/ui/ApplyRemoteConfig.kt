/*
 * Copies a fetched RemoteConfig into the view model's PlayerConfiguration, replacing null, zero or
 * negative values with fixed defaults where the code gives one, and then starts the services that
 * depend on that configuration. The sequence is fixed: optional forced-capping job, field copy,
 * COMPLETE state, tracking and feature checker, new frequency manager and a second tracking init,
 * white-list checker, fingerprint on the IO dispatcher, buffering-timeout job, and finally the
 * Ready state. Jobs stored on the model are cancelled before being replaced, so repeated calls do
 * not stack them.
 */
package ru.welsavia.channelone.tv1player.ui

import com.dorsaren.core.SegmentType
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.welsavia.channelone.tv1player.ad.AdSrcOrderRulesResolver
import ru.welsavia.channelone.tv1player.ad.AdsPriority
import ru.welsavia.channelone.tv1player.api.entries.RemoteConfig
import ru.welsavia.channelone.tv1player.api.mappers.SocdemConfigMapper
import ru.welsavia.channelone.tv1player.entities.FeedbackData
import ru.welsavia.channelone.tv1player.entities.FeedbackOption
import ru.welsavia.channelone.tv1player.p2p.mapper.ValvoroTeleportConfigurationMapper
import ru.welsavia.channelone.tv1player.p2p.model.ValvoroTeleportConfiguration
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.model.AdQuartile
import ru.welsavia.channelone.tv1player.tracker.internal.model.ApiMustacheResolverImpl
import ru.welsavia.channelone.tv1player.util.Loggi

/**
 * Suspends at the IO switch near the end. The forced-capping job runs in the receiver scope, while
 * the buffering checker runs in model.viewModelScope. The confResult argument, not remoteConfig,
 * is what the Ready state carries.
 */
private suspend fun CoroutineScope.applyRemoteConfig(remoteConfig: RemoteConfig, model: ValvoroTVPlayerViewModel, configUrl: Ref.ObjectRef<String>, confResult: RemoteConfig) {
    val config = remoteConfig
    if (config.isForcedCappingEnabled) {
        // Cancelling first means a repeated apply leaves only the newest capping check running.
        model.beforeForceCappingCheckJob?.cancel()
        model.beforeForceCappingCheckJob = null
        model.beforeForceCappingCheckJob = launch {
            forceCappingCheck(config, model)
        }
    }
    val configuration = model.playerConfiguration
    val apiMustacheResolver = model.apiMustacheResolver


        configuration.apply {
            // Falls back from the config value to the JVM http.agent property, then to an empty
            // string.
            userAgent = config.userAgent ?: System.getProperty("http.agent") ?: ""
            isAdSendCookies = config.isAdSendCookies
            adfoxGetIdUrl = config.adfoxGetIdUrl
            orbits = config.orbits
            videoTitle = config.title
            apiUrl = config.apiUrl
            apiV2Url = config.apiV2Url
            apiUrls = config.apiUrls ?: ArrayList()
            tvisServerUrl = config.tvisServerUrl
            // Only overwritten when present; a null keeps the earlier value.
            config.tvisDisplayAtMaxGapSec?.let { tvisDisplayAtMaxGapSec = it.toInt() }
            advertStream = config.advertStream
            config.midrollSlotDurationBehaviour?.let { midrollSlotDurationBehaviour = it }

        val teleportConfigEntry = config.teleportConfigEntry
        // Each missing teleport field takes a mapper default. When segmentTypesV2 exists but a
        // list inside it is null, video and audio use their own defaults and caption, mixed and
        // other become empty. scriptUrl stays null if there is no URL or no resolver.
        val valvoroTeleportConfiguration = ValvoroTeleportConfiguration(
            token = teleportConfigEntry?.apiKey,
            segmentTypes = teleportConfigEntry?.segmentTypes ?: ValvoroTeleportConfigurationMapper.DEFAULT_SEGMENT_TYPES,
            segmentTypesV2 = teleportConfigEntry?.segmentTypesV2?.let {
                mapOf(
                    SegmentType.VIDEO to (it.videoSegmentTypes ?: ValvoroTeleportConfigurationMapper.DEFAULT_VIDEO_SEGMENTS),
                    SegmentType.AUDIO to (it.audioSegmentTypes ?: ValvoroTeleportConfigurationMapper.DEFAULT_AUDIO_SEGMENTS),
                    SegmentType.CAPTION to (it.captionSegmentTypes ?: emptyList()),
                    SegmentType.MIXED to (it.mixedSegmentTypes ?: emptyList()),
                    SegmentType.OTHER to (it.otherSegmentTypes ?: emptyList()),
                )
            } ?: ValvoroTeleportConfigurationMapper.DEFAULT_SEGMENT_TYPES_V2,
            scriptUrl = teleportConfigEntry?.scriptUrl?.let { apiMustacheResolver?.createValidUrl(it) },
        )
        this.valvoroTeleportConfiguration = valvoroTeleportConfiguration
        hlsSessionUrl = config.hlsSessionUrl
        hlsSessionUrls = config.hlsSessionUrls ?: ArrayList()
        apiSecureUrl = config.apiSecureUrl ?: ""
        pauseRollDelay = config.pauseRollDelay
        isUsingAdInjections = config.isUsingAdInjections
        // Seconds to milliseconds, for example 5 becomes 5000.
        midrollOnStartTimeout = TimeUnit.SECONDS.toMillis(config.midRollOnStartTimeoutSec)
        // With injections disabled, the schedule fields are not touched and keep their previous
        // values.
        if (isUsingAdInjections) {
            adInjectionScheduleUrl = config.adInjectionScheduleUrl
            adInjectionScheduleUrls = config.adInjectionScheduleUrls ?: ArrayList()
            // Zero means unset, so 20_000 is used; negative values pass through unchanged.
            scheduleRefreshPeriod = if (config.scheduleRefreshPeriod != 0) {
                config.scheduleRefreshPeriod
            } else {
                20_000
            }
        }
        prerollsIntervalSec = config.prerollsIntervalSec?.toInt() ?: 0
        adLoadingTimeoutSec = config.adLoadingTimeoutSec
        // A zero timeout becomes 10_000 for connect and 15_000 for read; any other value is
        // copied.
        connectTimeout = if (config.connectTimeout != 0) { config.connectTimeout } else { 10_000 }
        readTimeout = if (config.readTimeout != 0) { config.readTimeout } else { 15_000 }
        tracking = config.tracking
        srcOrder = config.srcOrder
        restrictionsApiUrl = config.restrictionsApiUrl
        restrictionsApiUrls = config.restrictionsApiUrls
        restrictionsReplacementUrl = config.restrictionsReplacementUrl
        restrictionsRefreshPeriod = config.restrictionsRefreshPeriod
        internetRestrictionWhiteList = config.internetRestrictionWhiteList
        allowedCountries = config.allowedCountries
        forbiddenCountries = config.forbiddenCountries
        geoRestrictionsReplacementMimeType = config.geoRestrictionsReplacementMimeType
        geoRestrictionsReplacementUrl = config.geoRestrictionsReplacementUrl
        minBufferMs = config.minBufferMs
        maxBufferMs = config.maxBufferMs
        bufferForPlaybackMs = config.bufferForPlayback
        bufferAfterRebufferMs = config.bufferForPlaybackAfterRebuffer
        isEnableTnsHeartbeatDuringAds = config.isEnableTnsHeartbeatDuringAds
        timezoneApiUrl = config.timeZoneApiUrl
        defaultTimezone = config.defaultTimezone
        epgUrl = config.epgUrl
        errorIfNoFirstPlayOrAdAfterMsec = config.errorIfNoFirstPlayOrAdAfterMsec
        messageIfNoFirstPlayOrAdText = config.messageIfNoFirstPlayOrAdText
        isAdGoToWarningEnabled = config.isAdGoToWarningEnabled
        abilityToChangeTargetRegionInPartnerApp = config.abilityToChangeTargetRegionInPartnerApp
        epgRefreshRepeatSec = config.epgRefreshRepeatSec
        epgApiRequestRepeatSec = config.epgApiRequestRepeatSec
        epgId = config.masterEpgId
        useTvisModule = config.useTvisModule

        // Only 1 and 2 select FIRST and SECOND; 0, 3 or any other number falls to THIRD.
        adLoadOnQuartile = when (config.adLoadOnQuartile) {
            1 -> AdQuartile.FIRST
            2 -> AdQuartile.SECOND
            else -> AdQuartile.THIRD
        }
        isForcedCappingEnabled = config.isForcedCappingEnabled
        forcedCappingMaxBitrateBps = config.forcedCappingMaxBitrateBps
        isAestheteCappingEnabled = config.isAestheteCappingEnabled
        aestheteCappingMaxBitrateBps = config.aestheteCappingMaxBitrateBps
        // A null flag keeps the current value instead of resetting it.
        isAutoCappingEnabled = config.autoCappingEnabled ?: isAutoCappingEnabled
        isUseMultiVast = config.isUseMultiVast
        valvoroSlug = config.valvoroSlug
        channelSlug = config.channelSlug
        socdem = SocdemConfigMapper.map(config.socdem)

        // Zero or negative becomes 10.
        adPrerollsTimeoutSec = if (config.adPrerollsTimeoutSec > 0) config.adPrerollsTimeoutSec else 10
        maxPrerollLengthSec = config.maxPrerollLengthSec
        allowedAdvertDomains = config.allowedAdvertDomains
        adSkipButtonDisabledPositions = config.adSkipButtonDisabledPositions
        // Only a positive value is used, multiplied by 1000, so 30 gives 30_000. A null, zero or
        // negative value gives Long.MAX_VALUE.
        maxAdLengthMsec = config.maxAdLengthSec
            ?.takeIf { it > 0 }
            ?.toLong()
            ?.times(1000)
            ?: Long.MAX_VALUE

        // A zero or negative count becomes null.
        maxCreativeOverdoCount = config.maxCreativeOverdoCount
            ?.takeIf { it > 0 }

        catchupPrerollIntervalSec = config.catchupPrerollIntervalSec
        // Zero or negative becomes 3.
        catchupPrerollTimeoutSec = if (config.catchupPrerollTimeoutSec > 0) config.catchupPrerollTimeoutSec else 3
        maxCatchupPrerollLengthSec = config.maxCatchupPrerollLengthSec

        // Without videoPlayerConfiguration, both player timeouts keep their earlier values.
        config.videoPlayerConfiguration?.let {
            playerConnectTimeoutMs = it.playerConnectTimeoutMs
        }
        config.videoPlayerConfiguration?.let {
            playerReadTimeoutMs = it.playerReadTimeoutMs
        }

        // Only a positive interval overrides. Unlike this one, the timeline length check below
        // also accepts zero.
        if (config.preloadMidrollIntervalSec > 0)
            preloadMidrollIntervalSec = config.preloadMidrollIntervalSec

        if (config.liveTimelineLengthSec >= 0)
            liveTimelineLengthSec = config.liveTimelineLengthSec
        dvrFromPauseTimeoutSec = config.dvrFromPauseTimeoutSec
        vastWrapperLimit = config.vastWrapperLimit
        // Lowercasing lets "MAIN" or "Main" match. An unknown string also maps to EPG.
        adsPriority = with(config.adsPriority.lowercase()) {
            when (this) {
                "epg" -> AdsPriority.EPG
                "main" -> AdsPriority.MAIN
                else -> AdsPriority.EPG
            }
        }

        streamsApiDvrUrl = config.streamsApiDvrUrl
        dvrAdInjectionsUrl = config.dvrAdInjectionsUrl
        // A null, zero or negative value gives 20.
        dvrAdInjectionsRefreshSec = config.dvrAdInjectionsRefreshSec?.toInt()
            ?.takeIf { it > 0 } ?: 20

        // If catchupSettings is present, null flags become false. If it is absent, both flags keep
        // their earlier values.
        config.catchupSettings?.let { catchupSettings ->
            isDvrEnabled = catchupSettings.isDvrEnabled ?: false
            isVodEnabled = catchupSettings.isVodEnabled ?: false
        }

        // A disabled or missing feedback block leaves the existing feedback object as it was.
        config.feedback
            ?.takeIf { it.isFeedbackEnabled }
            ?.run {
                // An option with a null id or a null value is dropped rather than failing.
                val feedbackOptionsMapped = feedbackOptions?.mapNotNull { feedbackOption ->
                    val id = feedbackOption.id
                    val value = feedbackOption.value
                    if (id != null && value != null) {
                        FeedbackOption(id, value)
                    } else {
                        null
                    }
                }
                // A null list, or one that is empty after filtering, uses the default options.
                val feedbackOptions = feedbackOptionsMapped?.takeIf { it.isNotEmpty() }
                    ?: FeedbackData.DEFAULT_OPTIONS
                // Only negative values are replaced, by 180 and 3; zero is kept.
                val feedbackTimeoutSec = feedbackTimeoutSec.takeIf { it >= 0 } ?: 180
                val feedbackToastLifetimeSec = feedbackToastLifetimeSec.takeIf { it >= 0 } ?: 3
                feedback = PlayerConfiguration.Feedback(
                    options = feedbackOptions,
                    feedbackTimeoutSec = feedbackTimeoutSec,
                    feedbackToastLifetimeSec = feedbackToastLifetimeSec,
                    feedbackTextMaxLength = feedbackTextMaxLength,
                )
            }

        // The request period changes only together with a non-null URL.
        config.featureCheckerUrl?.let { featureCheckerUrl ->
            this.featureCheckerUrl = featureCheckerUrl
            featureCheckerUrlRequestPeriodSec = config.featureCheckerUrlRequestPeriodSec
        }

        // with() puts the resolver in scope, so applyAdSrcOrderRules runs against it using the
        // shared mustache resolver.
        adSrcOrder = with(AdSrcOrderRulesResolver(ApiMustacheResolverImpl)) {
            applyAdSrcOrderRules(
                adSrcOrderRules = config.adSrcOrderRules,
                defaultAdSrcOrder = config.defaultAdSrcOrder,
            )
        }
    }

    model.apiVodUrl = config.apiVodUrl.toString()

    // Uses whatever feedback object is on the configuration, which may come from an earlier apply.
    // For example, 180 s gives 180000 ms.
    model.playerConfiguration.feedback?.let { feedback ->
        model.feedbackButtonDelayMs = feedback.feedbackTimeoutSec * 1000
    }

    Loggi.d("Valvoro_ViewModel", config.toString())

    // Marked COMPLETE before tracking and the checkers read the configuration.
    model.playerConfiguration.configurationState = PlayerConfiguration.ConfigurationState.COMPLETE
    // This first call gets the frequency manager as it stood before this apply.
    model.initTracking(configUrl.element, model.playerConfiguration, model.userFrequencyManager)

    with(model) {
        with(playerConfiguration) {
            featureCheckerManager.run {
                // The tracker manager is set before start.
                setTrackerManager(trackerManager)
                start(
                    featureCheckerUrlRequestPeriodSec = featureCheckerUrlRequestPeriodSec,
                    featureCheckerUrl = featureCheckerUrl,
                )
            }
        }
    }

    // The manager is rebuilt from the config limits, and tracking is then initialised again so it
    // receives the new instance.
    model.userFrequencyManager = model.userFrequencyManagerFactory.create(config.frequencyPeriodDays, config.limitDays, config.limitAds, config.minNumberDaysToCompare)

    model.initTracking(configUrl.element, model.playerConfiguration, model.userFrequencyManager)

    with(model) {
        with(playerConfiguration) {
            whiteListChecker.run {
                // The checker starts only when both URLs are non-blank, and it calls back into
                // catch-up loading. Otherwise a checker from an earlier configuration is stopped.
                if (!internetRestrictionWhiteList.regularUrl.isNullOrBlank() && !internetRestrictionWhiteList.whiteListUrl.isNullOrBlank()) {
                    start(internetRestrictionWhiteList) { model.loadPlayerTrackCatchUp() }
                } else {
                    stop()
                }
            }
        }
    }

        // Runs on the IO dispatcher, and the steps below wait until it returns.
        withContext(Dispatchers.IO) {
            model.addTnsFingerprint()
        }

    // With no value, no checker is launched and any existing job is left as it is.
    val bufferingTimeoutCheckerIntervalMsec = model.playerConfiguration.errorIfNoFirstPlayOrAdAfterMsec
    if (bufferingTimeoutCheckerIntervalMsec != null) {
        val errorIfNoFirstPlayOrAdAfterMsec = bufferingTimeoutCheckerIntervalMsec.toInt()

        model.bufferingTimeoutCheckerJob?.cancel()
        model.bufferingTimeoutCheckerJob = null
        // Launched in viewModelScope, so its lifetime follows the view model rather than the
        // calling scope.
        model.bufferingTimeoutCheckerJob = model.viewModelScope.launch {
            setupBufferingTimeoutChecker(model, errorIfNoFirstPlayOrAdAfterMsec)
        }
    }

    model.userFrequencyManager?.let {
        // Hands the new manager to the shared resolver object, which is also used for the ad
        // source order above.
        ApiMustacheResolverImpl.userFrequencyManager = it
    }

    // Set last, so observers see Ready only after every step above has finished.
    model._state.value = ViewModelState.Ready(confResult)
}
