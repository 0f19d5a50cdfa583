/*
 * A VPAID ad as value-like data: JavaScript creative content plus its parameters, extensions,
 * clicks, impressions, tracking events, error URLs and pod and banner info. equals, hashCode and
 * toString each cover all twelve fields in the same order, so the model can be compared, hashed
 * and logged as a whole.
 */
package ru.valvoro.models

import android.net.Uri

class VPaidModel(
    val adId: String?,
    val content: String,
    val contentType: String,
    val vastUrl: String,
    val parameters: VPaidParameters,
    val extensions: ArrayList<Extension>,
    val videoClicks: List<VideoClick>,
    val impressions: ArrayList<String>,
    val trackingEvents: ArrayList<TrackingEvent>,
    val errors: ArrayList<String>,
    val isAdPod: Boolean,
    val bannerId: String?,
) {

    override fun equals(other: Any?): Boolean {
        if(this === other) {
            return true
        }
        if(other !is VPaidModel) {
            return false
        }
        // The lists compare element by element in order. Since Extension subclasses don't override
        // equals, the extensions lists match only when they hold the same instances.
        return adId == other.adId
                && content == other.content
                && contentType == other.contentType
                && vastUrl == other.vastUrl
                && parameters == other.parameters
                && extensions == other.extensions
                && videoClicks == other.videoClicks
                && impressions == other.impressions
                && trackingEvents == other.trackingEvents
                && errors == other.errors
                && isAdPod == other.isAdPod
                && bannerId == other.bannerId
    }

    /**
     * Standard 31-multiplier mixing over the same fields as equals. Null adId and bannerId each
     * add 0, and isAdPod adds 1 or 0, so objects that are equal hash equal.
     */
    override fun hashCode(): Int {
        var result = adId?.hashCode() ?: 0
        result = 31 * result + content.hashCode()
        result = 31 * result + contentType.hashCode()
        result = 31 * result + vastUrl.hashCode()
        result = 31 * result + parameters.hashCode()
        result = 31 * result + extensions.hashCode()
        result = 31 * result + videoClicks.hashCode()
        result = 31 * result + impressions.hashCode()
        result = 31 * result + trackingEvents.hashCode()
        result = 31 * result + errors.hashCode()
        result = 31 * result + (if (isAdPod) 1 else 0)
        result = 31 * result + (bannerId?.hashCode() ?: 0)
        return result
    }

    /**
     * Writes every field in declaration order, appending nested objects and lists through their
     * own toString.
     */
    override fun toString(): String = buildString {
        append("VPaidModel(")
            .append("adId=").append(adId)
            .append(", content=").append(content)
            .append(", contentType=").append(contentType)
            .append(", vastUrl=").append(vastUrl)
            .append(", parameters=").append(parameters)
            .append(", extensions=").append(extensions)
            .append(", videoClicks=").append(videoClicks)
            .append(", impressions=").append(impressions)
            .append(", trackingEvents=").append(trackingEvents)
            .append(", errors=").append(errors)
            .append(", isAdPod=").append(isAdPod)
            .append(", bannerId=").append(bannerId)
            .append(")")
    }
}
