/*
 * Suspend callback that reports buffering both as an overlay tracking event and to the overlay.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope
import tv.valvoro.ads.listeners.AdOverlayTrackingEvent

class VASTVideoViewPlayerItemIsLoadingClosure(
    private val view: VASTVideoView,
    private val value: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each target is null-checked separately, so either one may be skipped.
        view.settings?.adOverlayTrackingEvent?.post(
            event = AdOverlayTrackingEvent.Buffering(value)
        )
        view.vastViewOverlay?.isLoading(value)
    }
}
