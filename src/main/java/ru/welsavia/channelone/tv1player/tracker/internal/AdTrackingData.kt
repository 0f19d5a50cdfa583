/*
 * Holds an immutable record of one ad event for tracking: the ad type plus optional VAST, content,
 * banner, failure and count details.
 */
package ru.welsavia.channelone.tv1player.tracker.internal

import ru.welsavia.channelone.tv1player.player.model.AdType

/**
 * Only adType is required; isAdPod defaults to false and every other field defaults to null.
 */
data class AdTrackingData(
    val adType: AdType,
    val vastUrl: String? = null,
    val contentUrl: String? = null,
    val contentType: String? = null,
    val bannerId: String? = null,
    val adTrackingUrl: String? = null,
    val adTrackingFailedHttpStatus: Int? = null,
    val adTrackingFailedErrorCount: Int? = null,
    val erid: String? = null,
    val isAdPod: Boolean? = false,
    val requestAdCount: Int? = null,
    val playAdCount: Int? = null,
    val bitrate: Int? = null,
)
