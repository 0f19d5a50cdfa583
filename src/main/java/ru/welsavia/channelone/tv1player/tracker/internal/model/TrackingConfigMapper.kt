/*
 * Turns the API's tracking configuration into TrackingInfo, putting zero heartbeat periods and
 * empty URL lists wherever the source value is null.
 */
package ru.welsavia.channelone.tv1player.tracker.internal.model

import ru.welsavia.channelone.tv1player.api.entries.Events
import ru.welsavia.channelone.tv1player.api.entries.Tracking

internal object TrackingConfigMapper {

    /**
     * A missing tracking block gives no events and no heartbeats.
     */
    fun mapTrackingConfigToTrackingInfo(tracking: Tracking?): TrackingInfo = TrackingInfo(
        events = mapEventsToEventsInfo(tracking?.events),
        heartbeatPeriodSec = (tracking?.heartbeatPeriodSec ?: 0).toLong(),
        heartbeatTnsPeriodSec = (tracking?.heartbeatTnsPeriodSec ?: 0).toLong(),
        adTrackingFailedSendingFrequency = tracking?.adTrackingFailedSendingFrequency,
    )

    /**
     * The arguments are positional, so their order must match the EventsInfo constructor's
     * parameter order; a null Events gives the value from createEmptyEventsInfo instead.
     */
    fun mapEventsToEventsInfo(events: Events?): EventsInfo {
        return if (events == null) EventsInfo.createEmptyEventsInfo()
        else EventsInfo(
            normalizeUrls(events.adBlockEnd),
            normalizeUrls(events.adBlockSkip),
            normalizeUrls(events.adCreativeLoaded),
            normalizeUrls(events.adCreativeVastLoaded),
            normalizeUrls(events.adRequestNoWrapper),
            normalizeUrls(events.adsError),
            normalizeUrls(events.adTrackingFailed),
            normalizeUrls(events.advertClick),
            normalizeUrls(events.apiError),
            normalizeUrls(events.blackoutStart),
            normalizeUrls(events.contentEnd),
            normalizeUrls(events.creativeEnd),
            normalizeUrls(events.error),
            normalizeUrls(events.firstPlayOrAd),
            normalizeUrls(events.heartbeatTns),
            normalizeUrls(events.heartbeat),
            normalizeUrls(events.initComplete),
            normalizeUrls(events.pauseEnd),
            normalizeUrls(events.pauseStart),
            normalizeUrls(events.creativeStart),
            normalizeUrls(events.streamFail),
            normalizeUrls(events.tvisCreativeEnd),
            normalizeUrls(events.tvisCreativeExpanded),
            normalizeUrls(events.tvisCreativeStart),
            normalizeUrls(events.tvisError),
            normalizeUrls(events.tvisRequest),
            normalizeUrls(events.socdemRequest),
            normalizeUrls(events.socdemLoad),
            normalizeUrls(events.socdemError),
            normalizeUrls(events.firstPlay),
            normalizeUrls(events.feedbackSend),
            normalizeUrls(events.feedbackError),
            normalizeUrls(events.contentStart)
        )
    }

    /**
     * Drops null and empty entries, so [null, "", "a"] becomes ["a"]; a null list gives a new
     * empty ArrayList, so callers always get a mutable list.
     */
    fun normalizeUrls(urls: List<String?>?): ArrayList<String> =
        urls?.filterNotNull()?.filterNot { it.isEmpty() }
            ?.let(::ArrayList)
            ?: ArrayList()

}
