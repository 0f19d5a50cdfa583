/*
 * Reports a creative-expanded statistic when the SDK has an events listener. It builds ad data
 * from the current VAST and creative urls, then sends one tracking event to the player's tracker
 * with timers and the mapped ad data attached. Nothing is sent if the tracker is null.
 */
package ru.valvoro.tvis

import kotlinx.coroutines.CoroutineScope

import ru.welsavia.channelone.tv1player.ad.AdTrackingMapper
import ru.welsavia.channelone.tv1player.tracker.internal.ValvoroStatisticTracker
import ru.valvoro.tvis.models.TvisAdData

class TvisSDKNonLinearVastViewProcessingListenerOnExpandedClosure1x1(
    private val sdk: TvisSDK
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sdk.eventsListener?.let { listener ->
            val data = TvisAdData(sdk.currentVastUrl, sdk.currentCreativeUrl)

            val statisticCollector = listener.player.valvoroStatisticTracker
            // If the tracker or its EPG events are missing, this list is empty, so only the
            // tracker's own expanded urls are sent.
            val eventUrls = statisticCollector?.epgTrackingEvents?.tvisCreativeExpandedUrls.orEmpty()

            statisticCollector?.trackEvent(
                statisticCollector.trackingInfo.events.tvisCreativeExpandedUrls + eventUrls,
                ValvoroStatisticTracker.createEventMustacheContainer("tvis_creative_expanded").apply {
                    setTimers(statisticCollector.timeCountsResolver)
                    setTvisData(AdTrackingMapper.mapTvisAdDataToTvisTrackingData(data))
                }
            )
        }
    }
}
