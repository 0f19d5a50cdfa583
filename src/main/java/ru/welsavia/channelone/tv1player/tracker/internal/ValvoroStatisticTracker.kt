/*
 * Builds analytics events and sends each one to a list of tracking URLs. Every event method
 * follows one pattern: createEventMustacheContainer stamps the event name and timestamps, the
 * method adds timers and event-specific values, and trackEvent receives the URLs from trackingInfo
 * followed by those mapped from the EPG provider's current tracking. trackEvent expands each URL
 * through mustacheResolver with the current program and starts the request on the IO dispatcher
 * without waiting. epgProvider is set after construction; while it is null, the program falls back
 * to Program.emptyProgram().
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import android.util.Base64
import java.util.Calendar
import kotlin.text.Charsets
import org.json.JSONObject
import ru.welsavia.channelone.tv1player.epg.EpgProvider
import ru.welsavia.channelone.tv1player.epg.model.Program
import ru.welsavia.channelone.tv1player.frequency.UserFrequencyManager
import ru.welsavia.channelone.tv1player.player.model.ErrorId
import ru.welsavia.channelone.tv1player.tracker.internal.model.EventsInfo
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheContainer
import ru.welsavia.channelone.tv1player.tracker.internal.model.MustacheUtils
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingConfigMapper
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingInfo
import ru.welsavia.channelone.tv1player.tracker.internal.model.TrackingMustacheResolver
import ru.welsavia.channelone.tv1player.tracker.internal.model.ValvoroTrackingHolder
import ru.welsavia.channelone.tv1player.url.Mustache
import ru.welsavia.channelone.tv1player.url.Mustache.CLIENT_DATA_TRAFFIC
import ru.welsavia.channelone.tv1player.url.Mustache.ERROR_ID
import ru.welsavia.channelone.tv1player.url.Mustache.ERROR_TITLE
import ru.welsavia.channelone.tv1player.url.Mustache.EVENT_NAME
import ru.welsavia.channelone.tv1player.url.Mustache.EVENT_TS
import ru.welsavia.channelone.tv1player.url.Mustache.EVENT_TS_MSEC
import ru.welsavia.channelone.tv1player.url.Mustache.INDIVIDUAL_ERROR_CODE
import ru.welsavia.channelone.tv1player.url.Mustache.NO_BANNER

class ValvoroStatisticTracker(

    val trackingInfo: TrackingInfo,
    internal val mustacheResolver: TrackingMustacheResolver,
    val timeCountsResolver: TimeCountsResolver,
    internal val userAgent: String,
    internal val userFrequencyManager: UserFrequencyManager?,
) {

    data class AdTimer(
        var adParseTime: Long = 0,
    )

    companion object {
        /**
         * Starts a container for one event; callers add their own values afterwards, so they can
         * overwrite keys set here. Containers for content_end, error, heartbeat and stream_fail
         * also carry the traffic counted since the counters were last reset.
         */
        fun createEventMustacheContainer(eventName: String): MustacheContainer =

            MustacheContainer().also { container ->
                val params = container.mustachesForRequest

                params[EVENT_NAME] = eventName

                with(MustacheUtils) {
                    // EVENT_TS holds whole seconds and EVENT_TS_MSEC holds milliseconds. Each
                    // comes from its own clock read, so the two can fall on different seconds: a
                    // first read of 1700000000999 gives 1700000000, and the second read may
                    // already be a later millisecond.
                    params[EVENT_TS] = Calendar.getInstance().timeInMillis.div(1000).toString()
                    params[EVENT_TS_MSEC] = Calendar.getInstance().timeInMillis.toString()
                }
                when (eventName) {
                    "content_end",
                    "error",
                    "heartbeat",
                    "stream_fail",
                    -> {
                        // сбрасываем счетчики
                        val trafficCdn = TrafficMonitor.cdnBytes.getAndSet(0)
                        val trafficP2P = TrafficMonitor.p2pBytes.getAndSet(0)
                        val trafficNoDr = TrafficMonitor.nodrBytes.getAndSet(0)

                        var dataTraffic: String
                        // The counters are already zeroed before the JSON is built, so if encoding
                        // fails those bytes are dropped and the event carries an empty string.
                        try {
                            val jsonObject = JSONObject()
                            jsonObject.put("cdn", trafficCdn)
                            jsonObject.put("p2p", trafficP2P)
                            jsonObject.put("nodr", trafficNoDr)
                            val jsonString = jsonObject.toString()

                            // NO_WRAP keeps the Base64 form of the cdn, p2p and nodr counts on one
                            // line with no line breaks.
                            dataTraffic = Base64.encodeToString(jsonString.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                        } catch (e: Exception) {
                            dataTraffic = ""
                        }
                        params[CLIENT_DATA_TRAFFIC] = dataTraffic
                    }
                }
            }
    }

    /**
     * Holds the duration measured by the latest measureAdLoadingTime call that completed.
     */
    private val adTimer = AdTimer()

    @get:JvmName("epgTrackingEventsValue")
    val epgTrackingEvents: EventsInfo get() = getEpgTrackingEvents()

    /**
     * Recomputed on every call from the provider's current tracking, so each event sees the EPG
     * tracking as it is at that moment. The epgTrackingEvents property wraps this call, and its
     * getter is renamed for the JVM so it does not clash with this method's signature.
     */
    fun getEpgTrackingEvents(): EventsInfo = TrackingConfigMapper.mapEventsToEventsInfo(epgProvider?.currentTracking?.events)

    var epgProvider: EpgProvider? = null

    fun adCreativeVastLoaded(adTrackingData: AdTrackingData, noBanner: Boolean) {
        val container = createEventMustacheContainer("ad_creative_vast_loaded")
        container.setAdData(adTrackingData)
        container.setTimers(timeCountsResolver)
        val isNoBanner = if (noBanner) "1" else "0"
        container.mustachesForRequest[NO_BANNER] = isNoBanner
        container.setAdCounters(adTrackingData.playAdCount, adTrackingData.requestAdCount)
        container.setIsAdPod(adTrackingData.isAdPod)

        val urls = getEpgTrackingEvents().adCreativeVastLoaded
        trackEvent(trackingInfo.events.adCreativeVastLoaded + urls, container)
    }

    fun creativeSkip(adTrackingData: AdTrackingData) {
        val mustacheContainer = createEventMustacheContainer("client_ad_block_skip")
        mustacheContainer.setAdData(adTrackingData)
        mustacheContainer.setTimers(timeCountsResolver)
        mustacheContainer.setAdCounters(adTrackingData.playAdCount, adTrackingData.requestAdCount)
        mustacheContainer.setIsAdPod(adTrackingData.isAdPod)
        // Erid is added only when present, while the other ad fields are set on every skip.
        adTrackingData.erid?.let { erid ->
            mustacheContainer.setErid(erid)
        }
        val urls = getEpgTrackingEvents().adBlockSkipTrackingUrls
        trackEvent(trackingInfo.events.adBlockSkipTrackingUrls + urls, mustacheContainer)
    }

    fun mainContentError(
        errorInfo: String?,
        e: Throwable?,
        individualErrorCode: String?,
        errorId: ErrorId?,
    ) {
        // The "error" event name also attaches the traffic counters and resets them.
        val container = createEventMustacheContainer("error")
        val params = container.mustachesForRequest
        errorInfo?.let { params[ERROR_TITLE] = it }
        container.setErrorAdv(e)
        // With no errorId, the safe call yields null and toString() turns it into the text "null",
        // so ERROR_ID is always set.
        params[ERROR_ID] = errorId?.errorId.toString()

        individualErrorCode?.let { params[INDIVIDUAL_ERROR_CODE] = it }
        container.setTimers(timeCountsResolver)
        val urls = getEpgTrackingEvents().errorTrackingUrls
        trackEvent(trackingInfo.events.errorTrackingUrls + urls, container)
    }

    fun mainContentPauseEnd() {
        val container = createEventMustacheContainer("pause_end")
        container.setTimers(timeCountsResolver)
        val pauseEndTrackingUrls = getEpgTrackingEvents().pauseEndTrackingUrls
        trackEvent(trackingInfo.events.pauseEndTrackingUrls + pauseEndTrackingUrls, container)
    }

    fun mainContentPauseStart() {
        val container = createEventMustacheContainer("pause_start")
        container.setTimers(timeCountsResolver)
        val pauseStartTrackingUrls = getEpgTrackingEvents().pauseStartTrackingUrls
        trackEvent(trackingInfo.events.pauseStartTrackingUrls + pauseStartTrackingUrls, container)
    }

    /**
     * Runs the block and stores its duration, so a start of 1000 ms and an end of 1350 ms give
     * 350. If the block throws, the exception propagates and the earlier stored value stays.
     */
    suspend fun measureAdLoadingTime(function: suspend () -> Unit): Long {
        val startTime = System.currentTimeMillis()
        function()
        adTimer.adParseTime = System.currentTimeMillis() - startTime
        return adTimer.adParseTime
    }

    fun socdemRequest() {
        val container = createEventMustacheContainer("socdem_request")
        container.setTimers(timeCountsResolver)
        val socdemRequestUrls = getEpgTrackingEvents().socdemRequestUrls
        trackEvent(trackingInfo.events.socdemRequestUrls + socdemRequestUrls, container)
    }

    fun socdemError(error: Throwable) {
        val container = createEventMustacheContainer("socdem_error")
        container.setTimers(timeCountsResolver)
        container.setErrorTitle(error)
        val socdemErrorUrls = getEpgTrackingEvents().socdemErrorUrls
        trackEvent(trackingInfo.events.socdemErrorUrls + socdemErrorUrls, container)
    }

    /**
     * The encoded socio-demographic answer goes into {{socio_demographics}} of later events.
     */
    fun setSocdemParams(socdemParams: String) {
        // Stored in the resolver's device-dependent map rather than in an event container, so it
        // applies to every URL built afterwards until it is replaced.
        mustacheResolver.deviceDependentlyMustaches[Mustache.SOCIO_DEMOGRAPHICS] = socdemParams
    }

    fun socdemLoad(url: String) {
        val container = createEventMustacheContainer("socdem_load")
        container.setTimers(timeCountsResolver)
        container.setSocDemUrl(url)
        val socdemLoadUrls = getEpgTrackingEvents().socdemLoadUrls
        trackEvent(trackingInfo.events.socdemLoadUrls + socdemLoadUrls, container)
    }

    /**
     * Sends the same container to every URL in order, and duplicates are not removed: a URL listed
     * both in trackingInfo and in the EPG events is requested twice. An empty list sends nothing.
     */
    fun trackEvent(urls: List<String>, container: MustacheContainer) {
        val params = container.mustachesForRequest
        // The program is read once, so all URLs of one event use the same program.
        val currentProgram = epgProvider?.currentProgram ?: Program.emptyProgram()

        urls.forEach { url ->
            val validUrl = mustacheResolver.createValidUrl(container, currentProgram, url, userFrequencyManager)
            val trackingHolder = ValvoroTrackingHolder(
                eventName = params[EVENT_NAME] ?: "unknown event",
                trackingUrl = validUrl,
            )
            // Each request runs in a new scope that nothing here holds or cancels, so trackEvent
            // returns before any request finishes and gets no result back.
            CoroutineScope(Dispatchers.IO).launch { ValvoroTrackingNetworkClient.trackEvent(userAgent, trackingHolder) }
        }
    }
}
