/*
 * Callback run with an unwrapped inline ad, or null, that schedules the ad's start point and the
 * SDK's next request time, taking both from TVIS extensions when present and otherwise deriving
 * them from the frame timestamp.
 */
package ru.valvoro.tvis

import ru.valvoro.tvis.models.Ad
import ru.valvoro.tvis.models.Extension

class TvisSDKFetchClosure3(
    val frameTimestamp: Long,
    val sdk: TvisSDK,
    val adViewer: AdViewer
) : (Ad.InLine?) -> Unit {
    override fun invoke(adWrapped: Ad.InLine?) {
        var adStartedAt = frameTimestamp
        if (adWrapped != null) {
            adStartedAt = adWrapped.extensions.filterIsInstance<Extension.TVISDisplayAt>()
                .firstOrNull()?.value
                ?: adStartedAt
        }
        sdk.startTimeline.add(TvisSDK.StartAdTimePoint(adViewer, adStartedAt))
        // Without an explicit extension the next request comes 30 seconds after the frame
        var nextAdRequestedAt = frameTimestamp + 30000L
        if (adWrapped != null) {
            nextAdRequestedAt = adWrapped.extensions.filterIsInstance<Extension.TVISNextRequestAt>()
                .firstOrNull()?.value
                ?: nextAdRequestedAt
        }
        // A next-request time earlier than the frame is replaced by the default; for example,
        // frame 100000 with extension 90000 queues 130000.
        if (nextAdRequestedAt < frameTimestamp) {
            sdk.requestTimeline.add(frameTimestamp + 30000L)
        } else {
            sdk.requestTimeline.add(nextAdRequestedAt)
        }
    }
}
