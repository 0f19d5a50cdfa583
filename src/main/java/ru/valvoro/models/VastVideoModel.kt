/*
 * A VAST linear video ad as value-like data: the video URL, duration, optional skip offset,
 * tracking events, extensions, impressions, clicks, error URLs and pod and banner info. equals,
 * hashCode and toString each cover all thirteen fields in the same order. This keeps equal models
 * hashing alike and printing every field.
 */
package ru.valvoro.models

import android.net.Uri

class VastVideoModel(
    val adId: String?,
    val contentType: String,
    val videoUrl: String,
    val vastUrl: String,
    val trackingEvents: ArrayList<TrackingEvent>,
    val extensions: ArrayList<Extension>,
    val impression: ArrayList<String>,
    val creativeDuration: Double,
    val skipOffset: Double?,
    val videoClicks: ArrayList<VideoClick>,
    val errors: ArrayList<String>,
    val isAdPod: Boolean?,
    val bannerId: String?
) {
    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if(other !is VastVideoModel) {
            return false
        }
        // creativeDuration uses compareTo, so NaN equals NaN and 0.0 differs from -0.0. skipOffset
        // is cast to Any? so that boxed Double equality applies, and null matches only null.
        // isAdPod is nullable, so null, true and false are three distinct values.
        return adId == other.adId
                && contentType == other.contentType
                && videoUrl == other.videoUrl
                && vastUrl == other.vastUrl
                && trackingEvents == other.trackingEvents
                && extensions == other.extensions
                && impression == other.impression
                && creativeDuration.compareTo(other.creativeDuration) == 0
                && (skipOffset as Any?) == (other.skipOffset as Any?)
                && videoClicks == other.videoClicks
                && errors == other.errors
                && isAdPod == other.isAdPod
                && bannerId == other.bannerId
    }

    /**
     * Same order and 31-multiplier mixing as the fields in equals, so models that are equal hash
     * equal.
     */
    override fun hashCode(): Int {
        var result = adId?.hashCode() ?: 0
        result = 31 * result + contentType.hashCode()
        result = 31 * result + videoUrl.hashCode()
        result = 31 * result + vastUrl.hashCode()
        result = 31 * result + trackingEvents.hashCode()
        result = 31 * result + extensions.hashCode()
        result = 31 * result + impression.hashCode()
        result = 31 * result + creativeDuration.hashCode()
        // For the nullable skipOffset, Kotlin's Any?.hashCode() returns 0 on null; the same holds
        // for isAdPod below.
        result = 31 * result + skipOffset.hashCode()
        result = 31 * result + videoClicks.hashCode()
        result = 31 * result + errors.hashCode()
        result = 31 * result + isAdPod.hashCode()
        result = 31 * result + (bannerId?.hashCode() ?: 0)
        return result
    }

    /**
     * Nullable fields print as "null" because StringBuilder.append writes null that way.
     */
    override fun toString(): String = buildString {
        append("VastVideoModel(")
            .append("adId=").append(adId)
            .append(", contentType=").append(contentType)
            .append(", videoUrl=").append(videoUrl)
            .append(", vastUrl=").append(vastUrl)
            .append(", trackingEvents=").append(trackingEvents)
            .append(", extensions=").append(extensions)
            .append(", impression=").append(impression)
            .append(", creativeDuration=").append(creativeDuration)
            .append(", skipOffset=").append(skipOffset)
            .append(", videoClicks=").append(videoClicks)
            .append(", errors=").append(errors)
            .append(", isAdPod=").append(isAdPod)
            .append(", bannerId=").append(bannerId)
            .append(")")
    }
}
