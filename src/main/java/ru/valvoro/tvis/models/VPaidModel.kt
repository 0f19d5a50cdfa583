/*
 * Immutable description of one VPAID creative: its size, scalability, parameter files as URL and
 * FileType pairs, extensions, click, impression and tracking data, minimum suggested duration,
 * bitrate and view mode.
 */
package ru.valvoro.tvis.models

import android.net.Uri

internal data class VPaidModel(
    val width: Int,
    val height: Int,
    val scalable: Boolean,
    val params: String = "",
    val parameters: List<Params>,
    val extensions: ArrayList<Extension> = arrayListOf(),
    val videoClicks: List<VideoClick> = arrayListOf(),
    val videoClicksTracking: List<Uri> = arrayListOf(),
    val impressions: ArrayList<Uri> = arrayListOf(),
    val trackingEvents: List<TrackingEvent>,
    val minSuggestedDuration: Int,
    val bitrate: Long = -1,
    val vpaidViewMode: ViewMode = ViewMode.NORMAL
) {
    /**
     * label is a plain constructor parameter, not a property, so the strings cannot be read back
     * from the constants.
     */
    enum class ViewMode(label: String) {
        NORMAL("normal"),
        THUMBNAIL("thumbnail"),
        FULLSCREEN("fullscreen")
    }

    internal data class Params(
        val url: String,
        val fileType: FileType
    )

}
