/*
 * Builds a NativeSendMessage with action name "segment.open" that carries a request id and a
 * five-field params object. create turns the caller's Uri and enums into plain strings and ints.
 * SegmentRequestParams serializes itself through Moshi, and its equals and hashCode compare by
 * value over all five fields.
 */
package com.dorsaren.core.webview.messages

import android.net.Uri
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.SegmentQuality
import com.dorsaren.core.SegmentType
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeSendMessage

class SegmentRequestMessage(
    requestId: String,
    params: SegmentRequestParams
) :
    NativeSendMessage("segment.open", params, requestId) {

    /**
     * generateAdapter = true has Moshi codegen produce
     * SegmentRequestMessage_SegmentRequestParamsJsonAdapter, which moshi.adapter finds by that
     * name, so toJson below needs no registered factory.
     */
    @JsonClass(generateAdapter = true)
    class SegmentRequestParams(
        val url: String,
        val cleanedUrl: String,
        val segmentType: Int,
        val timeslot: Long,
        val quality: Int
    ) : JsonRepresented {
        override fun toJson(moshi: Moshi): String {
            return moshi.adapter(SegmentRequestParams::class.java).toJson(this)
        }

        override fun toString(): String {
            return "{url:$url, cleanUrl:$cleanedUrl, type:$segmentType}, timeslot:$timeslot"
        }

        /**
         * Two params are equal only when url, cleanedUrl, segmentType, timeslot and quality all
         * match; identity is a fast path.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is SegmentRequestParams) return false

            if (url != other.url) return false
            if (cleanedUrl != other.cleanedUrl) return false
            if (segmentType != other.segmentType) return false
            if (timeslot != other.timeslot) return false
            if (quality != other.quality) return false

            return true
        }

        /**
         * Folds the same five fields as equals with multiplier 31, so equal params hash alike; a
         * field added to equals must be added here too.
         */
        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + cleanedUrl.hashCode()
            result = 31 * result + segmentType.hashCode()
            result = 31 * result + timeslot.hashCode()
            result = 31 * result + quality.hashCode()
            return result
        }
    }

    companion object {
        fun create(
            requestId: String,
            uri: Uri,
            cleanedUri: String,
            segmentType: SegmentType,
            timeslot: Long,
            segmentQuality: SegmentQuality
        ): SegmentRequestMessage {
            // quality is sent as the enum's ordinal, so reordering SegmentQuality's constants
            // changes the number written to JSON; segmentType instead uses its code property, and
            // the Uri is sent as its string form.
            return SegmentRequestMessage(
                requestId,
                SegmentRequestParams(
                    uri.toString(),
                    cleanedUri,
                    segmentType.code,
                    timeslot,
                    segmentQuality.ordinal
                )
            )
        }
    }

    /**
     * Prints only params; the request id and action name are not included.
     */
    override fun toString(): String {
        return "SegmentRequestMessage(params=$params)"
    }
}
