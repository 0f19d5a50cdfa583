/*
 * Acts as a tracking-result callback that posts a TrackingFailed event, built from the request
 * number and URL, when a tracking request did not succeed.
 */
package ru.valvoro.ctc_android_adsdk.view

import tv.valvoro.ads.listeners.AdProcessingEvent

class TrackingFailedReporter(
    val view: VASTVideoView
) : (Boolean, String, Int, Throwable?) -> Unit {

    override fun invoke(
        success: Boolean,
        adTrackingUrl: String,
        requestNum: Int,
        error: Throwable?
    ) {
        // Successful requests post nothing, and a null error is passed on as is.
        if (!success) {
            view.settings?.adProcessingEventBus?.post(
                AdProcessingEvent.TrackingFailed(view.makeAdData(requestNum, adTrackingUrl), error)
            )
        }
    }
}
