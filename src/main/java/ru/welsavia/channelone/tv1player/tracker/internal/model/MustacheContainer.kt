package ru.welsavia.channelone.tv1player.tracker.internal.model

import java.util.EnumMap
import ru.welsavia.channelone.tv1player.tracker.internal.AdTrackingData
import ru.welsavia.channelone.tv1player.tracker.internal.TimeCountsResolver
import ru.welsavia.channelone.tv1player.url.Mustache

/**
 * Values of one tracking event: the fixed ones for the request, the time counters read when the
 * event was made, and the ad counters. The resolver puts them into the event's URLs.
 */
class MustacheContainer {

    val mustachesForRequest: MutableMap<Mustache, String> = EnumMap(Mustache::class.java)

    var timeCounterMustaches: Map<Mustache, String>? = null
        private set

    var adCounterMustaches: Map<Mustache, String>? = null
        private set

    /** Takes the current time counters; each counter used in a URL is reset by the resolver. */
    fun setTimers(timeCountsResolver: TimeCountsResolver) {
        timeCounterMustaches = timeCountsResolver.getTimerValues()
    }

    fun setFeedbackCode(code: String) {
        mustachesForRequest[Mustache.FEEDBACK_CODE] = code
    }

    fun setFeedbackText(text: String) {
        mustachesForRequest[Mustache.FEEDBACK_TEXT] = text
    }

    fun setAdCounters(playAdCount: Int?, requestAdCount: Int?) {
        adCounterMustaches = buildMap {
            playAdCount?.let { put(Mustache.PLAY_AD_COUNT, it.toString()) }
            requestAdCount?.let { put(Mustache.REQUEST_AD_COUNT, it.toString()) }
        }
    }

    internal fun setAdData(data: AdTrackingData) {
        mustachesForRequest[Mustache.AD_TYPE] = data.adType.toString()
        data.vastUrl?.let { mustachesForRequest[Mustache.VAST_URL] = it }
        data.contentUrl?.let { mustachesForRequest[Mustache.CREATIVE_URL] = it }
        data.contentType?.let { mustachesForRequest[Mustache.CREATIVE_TYPE] = it }
        data.bannerId?.let { mustachesForRequest[Mustache.BANNER_ID] = it }
        data.adTrackingUrl?.let { mustachesForRequest[Mustache.AD_TRACKING_URL] = it }
        data.adTrackingFailedHttpStatus?.let { mustachesForRequest[Mustache.AD_TRACKING_FAILED_HTTP_STATUS] = it.toString() }
        data.adTrackingFailedErrorCount?.let { mustachesForRequest[Mustache.AD_TRACKING_FAILED_ERROR_COUNT] = it.toString() }
        data.bitrate?.let { mustachesForRequest[Mustache.AD_BITRATE] = it.toString() }
    }

    fun setIsAdPod(isAdPod: Boolean?) {
        mustachesForRequest[Mustache.IS_AD_POD] = if (isAdPod == true) "1" else "0"
    }

    fun setErid(erid: String?) {
        erid?.let { mustachesForRequest[Mustache.ERID] = it }
    }

    fun setErrorTitle(error: Throwable?) {
        error ?: return
        mustachesForRequest[Mustache.ERROR_TITLE] = error.message ?: error.javaClass.simpleName
    }

    /** The error's class and message, as the ad SDK reported it. */
    fun setErrorAdv(error: Throwable?) {
        error ?: return
        mustachesForRequest[Mustache.ERROR_ADV] = "${error.javaClass.simpleName}: ${error.message.orEmpty()}"
    }

    fun setSocDemUrl(url: String) {
        mustachesForRequest[Mustache.SOCDEM_URL] = url
    }
}
