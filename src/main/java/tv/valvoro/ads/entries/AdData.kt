/*
 * Carries per-ad request and tracking details: VAST URL and session, content, banner, tracking URL
 * with failed HTTP status, and pod counts.
 */
package tv.valvoro.ads.entries

/**
 * Every field defaults to null except bitrate, which defaults to -1.
 */
data class AdData(
    val id: String? = null,
    val vastUrl: String? = null,
    val vastSessionId: String? = null,
    val contentUrl: String? = null,
    val contentType: String? = null,
    val bannerId: String? = null,
    val adTrackingUrl: String? = null,
    val adTrackingFailedHttpStatus: Int? = null,
    val isNoBanner: Boolean? = null,
    val erid: String? = null,
    val isAdPod: Boolean? = null,
    val requestAdCount: Int? = null,
    val playAdCount: Int? = null,
    val bitrate: Int? = -1,
    val adTuneCode: String? = null
)
