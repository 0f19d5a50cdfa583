/*
 * Applies a fetched RemoteConfig to the view model's shared PlayerConfiguration and then starts
 * the services that depend on it, as one suspend block run in a coroutine scope. It restarts the
 * forced-capping check job if that feature is on. It copies each setting into the configuration,
 * replacing zero, negative or missing values with defaults, and picks an ad source order by
 * matching rules against mustache values. It then marks the configuration complete, wires
 * tracking, the feature checker, the frequency manager and the white-list checker, and runs an IO
 * step. Finally it restarts the buffering timeout checker and publishes the Ready state. All state
 * is exchanged through fields of the model.
 */
package ru.welsavia.channelone.tv1player.ui

import com.dorsaren.core.SegmentType
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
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
 * Holds two configs: config is the source of every applied setting, while confResult is only
 * handed to the Ready state at the end.
 */
internal class ValvoroTVPlayerViewModelGetConfigurationFromUrlClosure1x1x1(
    private val config: RemoteConfig,
    private val model: ValvoroTVPlayerViewModel,
    private val configUrl: AtomicReference<String>,
    private val confResult: RemoteConfig
) : suspend (CoroutineScope) -> Unit {

    /**
     * The steps run in sequence and later ones read fields written earlier, so the copy into
     * playerConfiguration must finish before tracking, checkers and the Ready state use it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        if (config.isForcedCappingEnabled) {
            // The previous check job is cancelled before a new one is launched in the given scope,
            // so a repeated config load never leaves two checks running.
            model.beforeForceCappingCheckJob?.cancel()
            model.beforeForceCappingCheckJob = null
            model.beforeForceCappingCheckJob = scope.launch(
                block = VitrinaTVPlayerViewModelGetConfigurationFromUrlClosure1x1x1x1(config, model)
            )
        }
        with(model.playerConfiguration) {

            // Falls back to the JVM "http.agent" system property, and to an empty string when that
            // property is also missing.
            userAgent = config.userAgent ?: System.getProperty("http.agent").orEmpty()
            isAdSendCookies = config.isAdSendCookies
            adfoxGetIdUrl = config.adfoxGetIdUrl
            orbits = config.orbits
            videoTitle = config.title
            apiUrl = config.apiUrl
            apiV2Url = config.apiV2Url
            // A null list becomes empty and null entries are dropped, so consumers get a non-null
            // list of non-null URLs.
            apiUrls = config.apiUrls.orEmpty().filterNotNull()
            tvisServerUrl = config.tvisServerUrl
            // Only overwritten when the config supplies a value; otherwise the current setting
            // stays.
            config.tvisDisplayAtMaxGapSec?.let {
                tvisDisplayAtMaxGapSec = it.toInt()
            }

            advertStream = config.advertStream
            config.midrollSlotDurationBehaviour?.let { midrollSlotDurationBehaviour = it }
            val teleportConfigEntry = config.teleportConfigEntry
            val apiKey = teleportConfigEntry?.apiKey
            val segmentTypes = teleportConfigEntry?.segmentTypes ?: ValvoroTeleportConfigurationMapper.DEFAULT_SEGMENT_TYPES
            val segmentTypesV2 = teleportConfigEntry?.segmentTypesV2
            // When a V2 entry exists, each missing kind falls back on its own: video and audio to
            // the mapper defaults, caption, mixed and other to empty lists. Without a V2 entry the
            // whole default map is used.
            val segmentTypesV2Mapped = segmentTypesV2?.let {
                mapOf(
                    SegmentType.VIDEO to (it.videoSegmentTypes ?: ValvoroTeleportConfigurationMapper.DEFAULT_VIDEO_SEGMENTS),
                    SegmentType.AUDIO to (it.audioSegmentTypes ?: ValvoroTeleportConfigurationMapper.DEFAULT_AUDIO_SEGMENTS),
                    SegmentType.CAPTION to (it.captionSegmentTypes ?: emptyList()),
                    SegmentType.MIXED to (it.mixedSegmentTypes ?: emptyList()),
                    SegmentType.OTHER to (it.otherSegmentTypes ?: emptyList()),
                )
            } ?: ValvoroTeleportConfigurationMapper.DEFAULT_SEGMENT_TYPES_V2
            // Stays null when there is no teleport entry, no script URL or no mustache resolver on
            // the model.
            val scriptUrl = teleportConfigEntry?.scriptUrl?.let { model.apiMustacheResolver?.createValidUrl(it) }
            valvoroTeleportConfiguration = ValvoroTeleportConfiguration(
                apiKey,
                segmentTypes,
                segmentTypesV2Mapped,
                scriptUrl,
            )

            hlsSessionUrl = config.hlsSessionUrl
            hlsSessionUrls = config.hlsSessionUrls.orEmpty().filterNotNull()
            apiSecureUrl = config.apiSecureUrl.orEmpty()
            pauseRollDelay = config.pauseRollDelay
            isUsingAdInjections = config.isUsingAdInjections
            // Converts seconds to milliseconds, for example 5 becomes 5000.
            midrollOnStartTimeout  = TimeUnit.SECONDS.toMillis(config.midRollOnStartTimeoutSec.toLong())

            // The injection URLs and refresh period are only written when injections are on;
            // otherwise earlier values are left in place.
            if (isUsingAdInjections) {
                adInjectionScheduleUrl = config.adInjectionScheduleUrl
                adInjectionScheduleUrls = config.adInjectionScheduleUrls.orEmpty().filterNotNull()
                // Zero is treated as unset and replaced by 20000.
                scheduleRefreshPeriod = if (config.scheduleRefreshPeriod != 0) config.scheduleRefreshPeriod else 20000
            }
            // A missing interval becomes 0.
            prerollsIntervalSec = config.prerollsIntervalSec?.toInt() ?: 0
            adLoadingTimeoutSec = config.adLoadingTimeoutSec
            // As with the schedule period, zero means unset, giving 10000 here and 15000 for the
            // read timeout below.
            connectTimeout =
                if (config.connectTimeout != 0) config.connectTimeout else 10000
            readTimeout =
                if (config.readTimeout != 0) config.readTimeout else 15000
            tracking = config.tracking


            srcOrder = config.srcOrder
            restrictionsApiUrl = config.restrictionsApiUrl
            restrictionsApiUrls = config.restrictionsApiUrls.filterNotNull()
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
            // Any value other than 1 or 2, including 0 or 3, selects the third quartile.
            adLoadOnQuartile = when (config.adLoadOnQuartile) {
                1 -> AdQuartile.FIRST
                2 -> AdQuartile.SECOND
                else -> AdQuartile.THIRD
            }
            isForcedCappingEnabled = config.isForcedCappingEnabled
            forcedCappingMaxBitrateBps = config.forcedCappingMaxBitrateBps
            isAestheteCappingEnabled = config.isAestheteCappingEnabled
            aestheteCappingMaxBitrateBps = config.aestheteCappingMaxBitrateBps
            // A null flag keeps the configuration's current auto-capping value.
            isAutoCappingEnabled = config.autoCappingEnabled ?: isAutoCappingEnabled
            isUseMultiVast = config.isUseMultiVast

            valvoroSlug = config.valvoroSlug
            channelSlug = config.channelSlug
            socdem = config.socdem.let { SocdemConfigMapper.map(it) }

            // Zero or negative values fall back to 10 seconds, for example -1 becomes 10.
            adPrerollsTimeoutSec = if (config.adPrerollsTimeoutSec <= 0) 10 else config.adPrerollsTimeoutSec
            maxPrerollLengthSec = config.maxPrerollLengthSec
            allowedAdvertDomains = config.allowedAdvertDomains
            adSkipButtonDisabledPositions = config.adSkipButtonDisabledPositions
            // For example 30 becomes 30000 ms. A missing or non-positive value gives
            // Long.MAX_VALUE, so no length cap applies.
            maxAdLengthMsec = config.maxAdLengthSec?.takeIf { it.toLong() > 0L }?.let { it.toLong() * 1000 } ?: Long.MAX_VALUE
            // Non-positive counts become null rather than being stored.
            maxCreativeOverdoCount = config.maxCreativeOverdoCount?.takeIf { it > 0 }
            catchupPrerollIntervalSec = config.catchupPrerollIntervalSec
            // Zero or negative falls back to 3 seconds.
            catchupPrerollTimeoutSec = if (config.catchupPrerollTimeoutSec <= 0) 3 else config.catchupPrerollTimeoutSec
            maxCatchupPrerollLengthSec = config.maxCatchupPrerollLengthSec
            // Both player timeouts are only changed when the config carries a
            // videoPlayerConfiguration.
            config.videoPlayerConfiguration?.let { videoPlayerConfiguration ->
                playerConnectTimeoutMs = videoPlayerConfiguration.playerConnectTimeoutMs
            }
            config.videoPlayerConfiguration?.let { videoPlayerConfiguration ->
                playerReadTimeoutMs = videoPlayerConfiguration.playerReadTimeoutMs
            }
            // Only positive values override the current interval, while the timeline length below
            // accepts zero and ignores only negatives.
            if (config.preloadMidrollIntervalSec > 0) {
                preloadMidrollIntervalSec = config.preloadMidrollIntervalSec
            }
            if (config.liveTimelineLengthSec >= 0) {
                liveTimelineLengthSec = config.liveTimelineLengthSec
            }
            dvrFromPauseTimeoutSec = config.dvrFromPauseTimeoutSec
            vastWrapperLimit = config.vastWrapperLimit
            // The match ignores case, and unknown strings such as "other" fall back to EPG, the
            // same as "epg".
            adsPriority = when (config.adsPriority.lowercase()) {
                "main" -> AdsPriority.MAIN
                "epg" -> AdsPriority.EPG
                else -> AdsPriority.EPG
            }
            streamsApiDvrUrl = config.streamsApiDvrUrl
            dvrAdInjectionsUrl = config.dvrAdInjectionsUrl
            // A missing, zero or negative refresh period becomes 20 seconds.
            dvrAdInjectionsRefreshSec = config.dvrAdInjectionsRefreshSec?.toInt()?.takeIf { it > 0 } ?: 20

            config.catchupSettings?.let {
                // Comparing with true turns a null flag into false.
                isDvrEnabled = it.isDvrEnabled == true
                isVodEnabled = it.isVodEnabled == true
            }

            // Feedback is only replaced when it is enabled; if it is disabled, the previously set
            // feedback stays.
            config.feedback?.let { feedback ->
                if (feedback.isFeedbackEnabled) {
                    // Negative timeouts fall back to 180 seconds and negative toast lifetimes to 3
                    // seconds; zero is kept.
                    this.feedback = PlayerConfiguration.Feedback(
                        feedbackOptions = feedback.feedbackOptions
                            ?.mapNotNull { option ->
                                val id = option.id
                                val value = option.value
                                // Options missing an id or a value are dropped, and if none remain
                                // the default options are used.
                                if (id != null && value != null) FeedbackOption(id, value) else null
                            }
                            ?.takeIf { it.isNotEmpty() }
                            ?: FeedbackData.DEFAULT_OPTIONS,
                        feedbackTimeoutSec = feedback.feedbackTimeoutSec.takeIf { it >= 0 } ?: 180,
                        feedbackToastLifetimeSec = feedback.feedbackToastLifetimeSec.takeIf { it >= 0 } ?: 3,
                        feedbackTextMaxLength = feedback.feedbackTextMaxLength
                    )
                }
            }

            // The request period is only updated together with a non-null checker URL.
            config.featureCheckerUrl?.let {
                this.featureCheckerUrl = it
                this.featureCheckerUrlRequestPeriodSec =
                    config.featureCheckerUrlRequestPeriodSec
            }

            // Rules are checked in list order and the first match wins. A rule matches when at
            // least one of its maps has all entries equal to current mustache values. The winning
            // rule's srcOrder is used with nulls removed, and defaultOrder is used when nothing
            // matches or the winner has no srcOrder.
            adSrcOrder = AdSrcOrderRulesResolver(ApiMustacheResolverImpl).run {
                val defaultOrder = config.defaultAdSrcOrder
                val adSrcOrderRules = config.adSrcOrderRules
                // Mustaches are only resolved when there are rules to test.
                if (adSrcOrderRules.isNullOrEmpty()) defaultOrder
                else {
                    val mustaches = apiMustacheResolver.initAllMustaches()

                    adSrcOrderRules.find { rule ->
                        val orRules = rule?.orderRules.orEmpty()

                        orRules.any { map -> // any from these order rule maps
                            map.orEmpty().all { entry -> // all rules of this set should be true (simulating && for all map entries)
                                val key = entry.key
                                val value = entry.value
                                // A null key or value fails the whole map, and so does a mustache
                                // missing for that key. A map with no entries passes, so its rule
                                // matches any state.
                                key != null && value != null && mustaches[key].equals(value, ignoreCase = true)
                            }
                        }
                    }?.srcOrder?.filterNotNull() ?: defaultOrder
                }
            }
        }

        model.apiVodUrl = config.apiVodUrl.toString()

        // Seconds become milliseconds, for example 180 gives 180000; nothing changes when feedback
        // is not set.
        model.playerConfiguration.feedback?.feedbackTimeoutSec?.let {
            model.feedbackButtonDelayMs = it * 1000
        }

        Loggi.d("Valvoro_ViewModel", "updateRemoteConfig: \n config:\n $config")
        // Set before tracking starts, so the tracking setup sees a finished configuration.
        model.playerConfiguration.configurationState = PlayerConfiguration.ConfigurationState.COMPLETE
        model.initTracking(
            configUrl.get(),
            model.playerConfiguration,
            model.userFrequencyManager
        )

        model.playerConfiguration.run {
            // The tracker manager is attached before start.
            with(model.featureCheckerManager) {
                setTrackerManager(model.trackerManager)
                start(featureCheckerUrlRequestPeriodSec, featureCheckerUrl)
            }
        }

        // Replaces the model's frequency manager with one built from the config's period and
        // limits.
        model.userFrequencyManager = model.userFrequencyManagerFactory.create(
            config.frequencyPeriodDays,
            config.limitDays,
            config.limitAds,
            config.minNumberDaysToCompare
        )

        // Runs again so tracking receives the frequency manager just created; the earlier call got
        // whatever manager the model held before.
        model.initTracking(
            configUrl.get(),
            model.playerConfiguration,
            model.userFrequencyManager
        )

        model.playerConfiguration.run {
            with(model.whiteListChecker) {
                val whiteListRegularUrl: String? = internetRestrictionWhiteList.regularUrl
                val whiteUrl: String? = internetRestrictionWhiteList.whiteListUrl
                // The checker only starts when both the regular URL and the white-list URL are
                // non-blank; otherwise it is stopped.
                if (whiteListRegularUrl.isNullOrBlank() || whiteUrl.isNullOrBlank()) stop()
                else start(internetRestrictionWhiteList, WhiteListActiveForwarder(model))
            }
        }

        // Suspends until the block has finished on the IO dispatcher, so the steps below run after
        // it.
        withContext(Dispatchers.IO, VitrinaTVPlayerViewModelGetConfigurationFromUrlClosure1x1x1x3(model))

        // Only when a no-first-play threshold is configured. The old checker is cancelled first,
        // and the new one is launched in the model's viewModelScope, not the scope passed to
        // invoke.
        model.playerConfiguration.errorIfNoFirstPlayOrAdAfterMsec?.let { endTime ->
            model.bufferingTimeoutCheckerJob?.cancel()
            model.bufferingTimeoutCheckerJob = null
            model.bufferingTimeoutCheckerJob = model.viewModelScope.launch(
                block = ValvoroTVPlayerViewModelSetupBufferingTimeoutCheckerClosure(model, endTime.toInt())
            )
        }

        // Shares the new frequency manager with the ApiMustacheResolverImpl object used for
        // mustache resolution.
        model.userFrequencyManager?.let { frequencyManager -> ApiMustacheResolverImpl.setUserFrequencyManager(frequencyManager) }

        // Published last, so observers of the state only see Ready once every step above has run.
        model._state.value = ViewModelState.Ready(confResult)
    }
}
