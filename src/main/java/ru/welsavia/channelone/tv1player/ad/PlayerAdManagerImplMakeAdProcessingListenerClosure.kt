/*
 * Reports the end of a played creative to the manager's statistic tracker, when one is set. It
 * maps the finished ad with the stored ad type into tracking data, then fills a
 * client_creative_end event with that data, the tracker's timers, the pod flag, play and request
 * counters and the erid when present. It sends the event to the tracking-info URLs joined with the
 * EPG ones.
 */
package ru.welsavia.channelone.tv1player.ad

import ru.welsavia.channelone.tv1player.player.model.AdType
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker

import tv.valvoro.ads.entries.AdData
import tv.valvoro.ads.listeners.AdProcessingListener

internal class PlayerAdManagerImplMakeAdProcessingListenerClosure(
    private val adType: AdType,
    private val impl: PlayerAdManagerImpl,
) : AdProcessingListener() {
    override fun onEndPlayingAd(ad: AdData) {
        val tracker = impl.valvoroStatisticTracker
        if (tracker != null) {
            val data = AdTrackingMapper.mapAdDataToAdTrackingData(ad, adType)
            val event = ValvoroStatisticTracker.Companion.createEventMustacheContainer("client_creative_end")
            event.setAdData(data)
            event.setTimers(tracker.timeCountsResolver)
            event.setIsAdPod(data.isAdPod)
            event.setAdCounters(data.playAdCount, data.requestAdCount)
            val erid = data.erid
            if (erid != null) {
                event.setErid(erid)
            }
            val creativeEndTrackingUrls = tracker.epgTrackingEvents.creativeEndTrackingUrls
            tracker.trackEvent(tracker.trackingInfo.events.creativeEndTrackingUrls + creativeEndTrackingUrls, event)
        }
        // Runs after any tracking and also when no tracker is set, so manager callbacks learn of
        // every ad end.
        impl.callbacks.onEndPlayingAd()
    }
}
