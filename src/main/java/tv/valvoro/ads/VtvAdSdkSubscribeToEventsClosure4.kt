/*
 * Routes each overlay tracking event to the SDK's overlay tracking listener. Buffering state and
 * time updates are forwarded, a play event only logs the listener, and size changes or other
 * events are ignored.
 */
package tv.valvoro.ads

import ru.welsavia.channelone.tv1player.util.Loggi

import tv.valvoro.ads.listeners.AdOverlayTrackingEvent

// Forwards overlay tracking events to the ad overlay tracking listener
class VtvAdSdkSubscribeToEventsClosure4(private val adSdk: VtvAdSdk) : suspend (AdOverlayTrackingEvent) -> Unit {

    override suspend fun invoke(event: AdOverlayTrackingEvent) {
        // let runs even when the listener is null, and each branch checks it afterwards, so with
        // no listener nothing is forwarded or logged.
        adSdk.adOverlayTrackingListener.let { adTracking ->
            when (event) {
                is AdOverlayTrackingEvent.Buffering -> {
                    adTracking?.onAdOverlayBuffering(isBuffered = event.isBuffered)
                }

                is AdOverlayTrackingEvent.Play -> {
                    adTracking?.run { Loggi.d("PlayerAdManager", "OVERLAY PLAY: $this") }
                }

                is AdOverlayTrackingEvent.SizeChanged -> {
                }

                is AdOverlayTrackingEvent.TimeUpdate -> {
                    adTracking?.onAdOverlayTimeUpdate(timeMillis = event.durationSec)
                }

                else -> {
                }
            }
        }
    }
}
