/*
 * Suspending action that hits the five-second point's URL, using the view's settings and
 * onTrackingFailed handler.
 */
package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.Extension

class FiveSecondHitUrlAction(private val view: VASTVideoView, private val point: Extension.FiveSecondPoint) {

    suspend operator fun invoke() {
        view.hitUrl(point.value, view.settings, view.onTrackingFailed)
    }

}
