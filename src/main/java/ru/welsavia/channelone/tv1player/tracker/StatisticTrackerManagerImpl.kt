/*
 * Holds at most one statistics tracker, which initialize builds from the configuration's tracking
 * section and the shared time counts resolver. Most setters store a value as a device-dependent
 * placeholder in the tracker's mustache resolver, so later tracking URLs are filled with it. The
 * API error methods build an "apierror" event container and send it to the configured and EPG
 * error URLs. While no tracker exists these calls do nothing, except onTimeChanged, which always
 * reaches the resolver. clearTracker, also run by each initialize, resets and releases state
 * before the tracker is dropped.
 */
package ru.welsavia.channelone.tv1player.tracker

import ru.welsavia.channelone.tv1player.api.model.OrbitTrackingData
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.exceptions.StreamException
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.player.PlayerConfiguration
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingConfigMapper
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingMustacheResolver
import ru.welsavia.channelone.tv1player.url.Mustache

class StatisticTrackerManagerImpl(
    private val timeCountsResolver: TimeCountsResolver
) : StatisticTrackerManager {

    /**
     * Null until initialize and again after clearTracker; every guarded call below checks it.
     */
    private var tracker: ValvoroStatisticTracker? = null

    override fun initialize(
        playerConfiguration: PlayerConfiguration,
        frequencyManager: UserFrequencyManager?
    ) {
        // Resets and releases the previous tracker's state before a new one is built, so nothing
        // carries over between configurations.
        clearTracker()
        val trackingConfig = playerConfiguration.tracking
        tracker = ValvoroStatisticTracker(
            TrackingConfigMapper.mapTrackingConfigToTrackingInfo(trackingConfig),
            TrackingMustacheResolver(timeCountsResolver),
            timeCountsResolver,
            playerConfiguration.userAgent,
            frequencyManager
        )
    }

    override fun clearTracker() {
        // With no tracker there is nothing to reset, so the elvis return also skips clearing the
        // field.
        tracker?.apply {
            // Resets the bandwidth estimate placeholder to 0 and releases the time counts resolver
            // before the tracker reference is dropped.
            mustacheResolver.addDeviceDependentlyMustache(
                Mustache.BANDWIDTH_ESTIMATE_BPS,
                0L.toString()
            )
            timeCountsResolver.release()
        } ?: return
        tracker = null
    }

    override fun mainContentError(
        message: String,
        exception: StreamException,
        errorCode: String,
        playbackException: ErrorId?
    ) {
        tracker?.mainContentError(message, exception, errorCode, playbackException)
    }

    /**
     * Reports a response parsing failure with error id API2PE; same flow as
     * onApiRequestHttpErrorCode apart from id and title.
     */
    override fun onApiParseResponseError(epgUrl: String?, t: Throwable?) {
        tracker?.apply {
            val container = ValvoroStatisticTracker.createEventMustacheContainer("apierror")
            container.mustachesForRequest[Mustache.ERROR_ID] = ErrorId.API2PE.errorId.toString()
            container.mustachesForRequest[Mustache.ERROR_TITLE] = "Response data parse error"
            t?.let { container.setErrorAdv(it) }
            // A null epgUrl becomes "UNKNOWN_URL", so API_URL is left unset only when an empty
            // string is passed.
            val apiUrl = epgUrl ?: "UNKNOWN_URL"
            if (apiUrl.isNotEmpty()) {
                container.mustachesForRequest[Mustache.API_URL] = apiUrl
            }
            // Adds the current timer placeholders from the time counts resolver to the event.
            container.setTimers(timeCountsResolver)
            // The event goes to both the configured API error URLs and those from the EPG tracking
            // events.
            val urls = trackingInfo.events.apiErrorUrls + epgTrackingEvents.apiErrorUrls
            trackEvent(urls, container)
        }
    }

    /**
     * Reports a failed HTTP API request with error id API2RE; for responseCode 503 the title
     * becomes "Http response has error 503".
     */
    override fun onApiRequestHttpErrorCode(responseCode: Int, epgUrl: String?, t: Throwable?) {
        tracker?.apply {
            val container = ValvoroStatisticTracker.createEventMustacheContainer("apierror")
            container.mustachesForRequest[Mustache.ERROR_ID] = ErrorId.API2RE.errorId.toString()
            container.mustachesForRequest[Mustache.ERROR_TITLE] = "Http response has error $responseCode"
            t?.let { container.setErrorAdv(it) }
            val apiUrl = epgUrl ?: "UNKNOWN_URL"
            if (apiUrl.isNotEmpty()) {
                container.mustachesForRequest[Mustache.API_URL] = apiUrl
            }
            container.setTimers(timeCountsResolver)
            val urls = trackingInfo.events.apiErrorUrls + epgTrackingEvents.apiErrorUrls
            trackEvent(urls, container)
        }
    }

    /**
     * Not guarded by the tracker, so time updates reach the resolver even before initialize.
     */
    override fun onTimeChanged() {
        timeCountsResolver.onTimeChanged()
    }

    override fun getTrackerForLegacyIntegration(): ValvoroStatisticTracker? {
        return tracker
    }

    override fun setSdkConfigUrl(sdkConfigUrl: String) {
        tracker?.apply {
            mustacheResolver.addDeviceDependentlyMustache(
                key = Mustache.SDK_CONFIG_URL,
                value = sdkConfigUrl
            )
        }
    }

    override fun setPipMode(pipMode: Boolean) {
        tracker?.apply {
            mustacheResolver.addDeviceDependentlyMustache(
                key = Mustache.PIP,
                value = if (pipMode) "1" else "0"
            )
        }
    }

    override fun setSubtitlesEnabled(isSubtitlesEnabled: Boolean) {
        tracker?.apply {
            mustacheResolver.addDeviceDependentlyMustache(
                key = Mustache.IS_SUBTITLES_ENABLED,
                value = if (isSubtitlesEnabled) "1" else "0"
            )
        }
    }

    /**
     * A null value is stored as an empty string.
     */
    override fun setStreamPathParams(streamPathParams: String?) {
        tracker?.apply {
            mustacheResolver.addDeviceDependentlyMustache(
                key = Mustache.STREAM_PATH_PARAMS,
                value = streamPathParams.orEmpty()
            )
        }
    }

    /**
     * Negative durations are clamped, e.g. -5 is stored as "0" and 120 as "120".
     */
    override fun setDrmRequestMsec(msec: Long) {
        tracker?.apply {
            mustacheResolver.addDeviceDependentlyMustache(
                key = Mustache.DRM_REQUEST_MSEC,
                value = msec.coerceAtLeast(0).toString()
            )
        }
    }

    /**
     * Sets two placeholders from one mode: the raw string, and a type code matched
     * case-insensitively, so "LIVE" gives "1", "dvr" or "VOD" give "3" and any other mode gives an
     * empty value.
     */
    override fun setContentMode(mode: String) {
        tracker?.apply {
            mustacheResolver.addDeviceDependentlyMustache(key = Mustache.MODE, value = mode)

            mustacheResolver.addDeviceDependentlyMustache(
                key = Mustache.MEDIASCOPE2021_TYPE,
                value = when (mode.lowercase()) {
                    "live" -> "1"
                    "vod", "dvr" -> "3"
                    else -> ""
                }
            )
        }
    }

    /**
     * Only exactly 1 maps to "1"; 0, 2 or -1 all give "0".
     */
    override fun setIsWhiteListActive(isWhiteListActive: Int) {
        tracker?.apply {
            mustacheResolver.addDeviceDependentlyMustache(
                key = Mustache.IS_WHITE_LIST_ACTIVE,
                value = if (isWhiteListActive == 1) "1" else "0"
            )
        }
    }

    override fun setIsFullscreen(isFullscreen: Boolean) {
        tracker?.apply {
            mustacheResolver.addDeviceDependentlyMustache(
                key = Mustache.IS_FULLSCREEN_MODE,
                value = if (isFullscreen) "1" else "0"
            )
        }
    }

    override fun setEpgId(epgId: String) {
        tracker?.apply {
            mustacheResolver.addDeviceDependentlyMustache(key = Mustache.EPG_ID, value = epgId)
        }
    }

    /**
     * A null provider keeps the tracker's current provider rather than clearing it.
     */
    override fun setEpgProvider(epgProvider: EpgProvider?) {
        epgProvider?.let {
            tracker?.epgProvider = it
        }
    }

    /**
     * Null becomes an empty string, overwriting any earlier id, unlike setRuid.
     */
    override fun setGoogleAdId(adId: String?) {
        tracker?.apply {
            mustacheResolver.addDeviceDependentlyMustache(
                key = Mustache.ADV_ID,
                value = adId.orEmpty()
            )
        }
    }

    /**
     * A null ruid leaves any previously stored value untouched.
     */
    override fun setRuid(ruid: String?) {
        ruid?.let { nnRuid ->
            tracker?.apply {
                mustacheResolver.addDeviceDependentlyMustache(
                    key = Mustache.RUID,
                    value = nnRuid
                )
            }
        }
    }

    /**
     * Mutates the tracker's heartbeat URL list in place: a non-empty orbit URL replaces all
     * configured entries with that single URL, while an empty one keeps the list as is.
     */
    override fun replaceDataFromOrbit(orbitTrackingData: OrbitTrackingData) {
        tracker?.apply {
            trackingInfo.events.heartbeatTnsTrackingUrls.apply {
                if (orbitTrackingData.tnsHeartbeatUrl.isNotEmpty()) {
                    clear()
                    add(orbitTrackingData.tnsHeartbeatUrl)
                }
            }
        }
    }
}
