/*
 * Reports playback progress by posting a TimeUpdate event and then passing the position and
 * duration to the overlay counter. A null settings, event bus or overlay skips only that step.
 */
package ru.valvoro.ctc_android_adsdk.view

import kotlinx.coroutines.CoroutineScope

import tv.valvoro.ads.listeners.AdOverlayTrackingEvent

class VASTVideoViewUpdateCounterClosure(
    val view: VASTVideoView,
    val current: Double,
    val total: Double
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // toInt drops the fraction, so 12.9 seconds is posted as 12.
        view.settings?.adOverlayTrackingEvent?.post(
            AdOverlayTrackingEvent.TimeUpdate((current).toInt())
        )
        view.vastViewOverlay?.updateCounter(
            currentPosition = current,
            duration = total
        )
    }
}
