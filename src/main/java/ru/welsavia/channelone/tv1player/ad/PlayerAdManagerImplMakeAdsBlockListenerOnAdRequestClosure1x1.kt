/*
 * Suspend body that records an ad_request_no_wrapper event for the ad data captured at
 * construction, not for the manager's current ad. When a statistic tracker is set, it maps that
 * data with the stored ad type into tracking data. It sends the event to the tracking-info URLs
 * joined with the EPG ones.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlinx.coroutines.CoroutineScope

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker

import tv.valvoro.ads.entries.AdData

internal class PlayerAdManagerImplMakeAdsBlockListenerOnAdRequestClosure1x1(
    private val impl: PlayerAdManagerImpl,
    private val adData: AdData,
    private val adType: AdType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tracker: ValvoroStatisticTracker? = impl.valvoroStatisticTracker
        if (tracker != null) {
            val data = AdTrackingMapper.mapAdDataToAdTrackingData(adData, adType)
            val event = ValvoroStatisticTracker.Companion.createEventMustacheContainer("ad_request_no_wrapper")
            // Unlike the click and creative-end events, this event gets no timers and no erid,
            // only the ad data, counters and pod flag.
            event.setAdData(data)
            event.setAdCounters(data.playAdCount, data.requestAdCount)
            event.setIsAdPod(data.isAdPod)
            val adRequestNoWrapperTrackingUrls = tracker.epgTrackingEvents.adRequestNoWrapperTrackingUrls
            tracker.trackEvent(tracker.trackingInfo.events.adRequestNoWrapperTrackingUrls + adRequestNoWrapperTrackingUrls, event)
        }
    }
}
