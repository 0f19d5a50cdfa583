package ru.valvoro.ctc_android_adsdk.view

import ru.valvoro.models.ErrorTracking

/**
 * Results of one tracking request sent by [TrackingManager].
 */
interface IAdTrackingEvents {
    interface onTrackingFailedListener {
        fun onTrackSuccess(url: String)
        fun onTrackError(url: String, error: ErrorTracking)
    }
}
