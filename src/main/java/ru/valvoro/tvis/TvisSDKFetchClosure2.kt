/*
 * Suspend callback that reports a "tvis_request_no_wrapper" statistics event for the SDK's current
 * VAST URL, filling a mustache container with timer values and mapped tracking data before sending
 * it.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope
import ru.welsavia.channelone.tv1player.ad.AdTrackingMapper
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.valvoro.tvis.models.TvisAdData

class TvisSDKFetchClosure2(val sdk: TvisSDK) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // Null means there is no events listener; Unit is returned even when the player has no
        // tracker and no event was sent.
        val eventsListener = sdk.eventsListener ?: return null
        val tvisData = TvisAdData(sdk.currentVastUrl, null)
        val valvoroStatisticTracker = eventsListener.player.valvoroStatisticTracker
        if (valvoroStatisticTracker != null) {
            val trackingData = AdTrackingMapper.mapTvisAdDataToTvisTrackingData(tvisData)
            val container = ValvoroStatisticTracker.createEventMustacheContainer("tvis_request_no_wrapper")
            container.setTimers(valvoroStatisticTracker.timeCountsResolver)
            container.setTvisData(trackingData)
            val tvisRequestUrls = valvoroStatisticTracker.epgTrackingEvents.tvisRequestUrls
            // The configured request URLs come first, followed by the EPG ones.
            valvoroStatisticTracker.trackEvent(
                valvoroStatisticTracker.trackingInfo.events.tvisRequestUrls + tvisRequestUrls,
                container
            )
        }
        return Unit
    }
}
