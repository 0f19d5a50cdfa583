/*
 * Handles each ad view event as a suspend function. Quartile events launch a preload of the next
 * creative on the SDK's coroutine scope only when the preload policy names that quartile.
 * Finished, error and timeout events launch it regardless of policy. A timeout also ends the
 * playing ad before the preload starts. Key presses are passed to the overlay tracking listener,
 * and start and any other events do nothing.
 */
package tv.valvoro.ads

import kotlinx.coroutines.launch
import tv.valvoro.ads.listeners.AdViewEvent

// Reacts to ad view events: preloads the next creative according to the preload policy
class VtvAdSdkSubscribeToEventsClosure3(private val adSdk: VtvAdSdk) : suspend (AdViewEvent) -> Unit {

    override suspend fun invoke(event: AdViewEvent) {
        // Policy and scope are read once, so the branch taken and the scope used stay consistent
        // for the whole event.
        val preloadPolicy = adSdk.preloadPolicy
        val coroutineScope = adSdk.coroutineScope
        when (event) {
            is AdViewEvent.AdStart -> {
            }

            is AdViewEvent.AdFirstQuartile -> {
                if (preloadPolicy == VtvAdSdk.PreloadPolicy.FirstQuartile) {
                    // launch returns at once, so invoke does not wait for the preload to finish.
                    coroutineScope.launch {
                        adSdk.preloadNextCreative(event.view)
                    }
                }
            }

            is AdViewEvent.AdMidpoint -> {
                if (preloadPolicy == VtvAdSdk.PreloadPolicy.SecondQuartile) {
                    coroutineScope.launch {
                        adSdk.preloadNextCreative(event.view)
                    }
                }
            }

            is AdViewEvent.AdThirdQuartile -> {
                if (preloadPolicy == VtvAdSdk.PreloadPolicy.ThirdQuartile) {
                    coroutineScope.launch {
                        adSdk.preloadNextCreative(event.view)
                    }
                }
            }

            is AdViewEvent.AdFinished -> {
                coroutineScope.launch {
                    adSdk.preloadNextCreative(event.view)
                }
            }

            is AdViewEvent.AdError -> {
                coroutineScope.launch {
                    adSdk.preloadNextCreative(event.view)
                }
            }

            is AdViewEvent.AdTimeout -> {
                adSdk.postEndPlayingAd()
                coroutineScope.launch {
                    adSdk.preloadNextCreative(event.view)
                }
            }

            is AdViewEvent.KeyPressed -> {
                adSdk.adOverlayTrackingListener?.onKeyPressed(event.keyCode, event.event)
            }

            else -> {
            }
        }
    }
}
