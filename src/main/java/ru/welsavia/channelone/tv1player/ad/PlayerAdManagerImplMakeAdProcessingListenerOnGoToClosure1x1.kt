/*
 * Suspend body that records an advert_click event for the manager's current ad, not for ad data
 * passed in. It maps that ad with the stored ad type, fills the event with the ad data, the
 * tracker's timers, play and request counters, the pod flag and the erid when present. It then
 * sends the event to the tracking-info click URLs joined with the EPG click URLs.
 */
package ru.welsavia.channelone.tv1player.ad

import kotlinx.coroutines.CoroutineScope

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker

internal class PlayerAdManagerImplMakeAdProcessingListenerOnGoToClosure1x1(
    private val impl: PlayerAdManagerImpl,
    private val adType: AdType,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no statistic tracker set, nothing is mapped or sent.
        val tracker: ValvoroStatisticTracker = impl.valvoroStatisticTracker ?: return

        val data = impl.mapCurrentAdToAdTrackingData(impl.currentAd, adType)

        val event = ValvoroStatisticTracker.Companion.createEventMustacheContainer("advert_click")
        event.setAdData(data)
        event.setTimers(tracker.timeCountsResolver)
        event.setAdCounters(data.playAdCount, data.requestAdCount)
        event.setIsAdPod(data.isAdPod)
        val erid = data.erid
        if (erid != null) {
            event.setErid(erid)
        }
        val advertClickTrackingUrls = tracker.epgTrackingEvents.advertClickTrackingUrls
        tracker.trackEvent(tracker.trackingInfo.events.advertClickTrackingUrls + advertClickTrackingUrls, event)
    }
}
