/*
 * Handles a segment-open reply by asking SegmentsRequestsFacade to open the segment. It combines
 * the reply's segmentId with the URL carried by the original request message.
 */
package com.dorsaren.core.webview.handlers

import android.net.Uri
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.webview.JsonValue
import com.dorsaren.core.webview.NativeMessage
import com.dorsaren.core.webview.SegmentsRequestsFacade
import com.dorsaren.core.webview.messages.SegmentRequestMessage

class SegmentOpenHandler(moshi: Moshi, private val segmentsRequestsFacade: SegmentsRequestsFacade) : ResolveHandler {

    private val adapter = moshi.adapter<SegmentOpenParams>(SegmentOpenParams::class.java)


    override fun invoke(originalMessage: NativeMessage, json: JsonValue) {
        val params = adapter.fromJson(json.rawJson)
        // A literal JSON null yields null here and is ignored, while a missing segmentId throws
        // instead.
        if (params != null) {
            // Any other message type or params shape leaves url null, so nothing is opened.
            val url = (originalMessage as? SegmentRequestMessage)?.params?.let { it as? SegmentRequestMessage.SegmentRequestParams }?.url
            url?.let{
                segmentsRequestsFacade.openSegment(Uri.parse(it), params.segmentId)
            }
        }
    }


    @JsonClass(generateAdapter = true)
    data class SegmentOpenParams(val segmentId: String)
}
