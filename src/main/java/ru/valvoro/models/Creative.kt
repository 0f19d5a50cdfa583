/*
 * Sealed creative type whose only case is Linear. Linear holds tracking events, media files,
 * clicks, a duration and a nullable skipOffset.
 */
package ru.valvoro.models

sealed class Creative {
    class Linear(
        val creativeId: String,
        vastUrl: String,
        val trackingEvents: ArrayList<TrackingEvent>,
        val mediaFiles: ArrayList<MediaFile>,
        val videoClicks: ArrayList<VideoClick>,
        val duration: Double,
        val adParameters: String,
        val skipOffset: Double?
    ) : Creative()
}
