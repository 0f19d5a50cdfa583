/*
 * Handles a segment payload message. It matches the message's encoding name, ignoring case,
 * against SegmentDataConverter.Type entries and decodes the payload with that type's converter.
 * The decoded bytes are appended to the buffer that RequestsControllerImpl holds for the segment
 * id. The reply is a SegmentPayloadResult carrying the receive and decode timestamps. An unknown
 * encoding or a missing buffer produces an error result instead, and in those cases nothing is
 * written.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.RequestsControllerImpl
import com.dorsaren.core.webview.SegmentDataConverter
import com.dorsaren.core.webview.messages.from_js.MessageParams
import com.dorsaren.core.webview.messages.from_js.SegmentPayloadParams

internal class SegmentPayloadHandler(
    private val requestsController: RequestsControllerImpl,
    private val segmentDataConverter: SegmentDataConverter,
) : BaseHandler<SegmentPayloadParams>(SegmentPayloadParams::class) {

    override suspend fun doHandle(
        action: String,
        callbackId: String,
        params: MessageParams
    ): String? {
        // The cast throws ClassCastException if params is of any other type.
        params as SegmentPayloadParams
        val segmentId = params.segmentId
        val encodingType = params.encoding
        val payload = params.payload

        // This takes the first entry whose encoding equals the incoming name ignoring case. If no
        // entry matches, the result is null.
        val segmentDataType = SegmentDataConverter.Type.values().firstOrNull { entry ->
            entry.encoding.equals(encodingType, ignoreCase = true)
        }

        if (segmentDataType == null) {
            return callbackId.errorResult(
                error = unknownError(
                    message = "SegmentPayloadHandler:$segmentId:Unknown encoding type $encodingType",
                ),
            )
        }

        // ttreceive is taken just before decoding and ttdecode just after, so ttdecode minus
        // ttreceive is the decode time in milliseconds.
        val ttreceive = System.currentTimeMillis()
        val binaryData = segmentDataConverter.getConverter(segmentDataType)
            .convert(payload)
        val ttdecode = System.currentTimeMillis()

        // The buffer is looked up only after decoding, so a payload for an unknown segment id is
        // still decoded before the error is returned.
        val dataBuffer = requestsController.getRequestBuffer(segmentId)
        if (dataBuffer == null) {
            return callbackId.errorResult(
                error = unknownSegmentIdRequest(
                    segmentId = segmentId,
                    message = "SegmentPayloadHandler:$segmentId:No data buffer",
                ),
            )
        }

        // Writes append to the buffer, so successive payloads for the same id accumulate in the
        // order they arrive.
        dataBuffer.write(binaryData)

        return callbackId.syncResult(
            data = SegmentPayloadResult(
                ttreceive = ttreceive,
                ttdecode = ttdecode,
            ),
        )
    }

    @JsonClass(generateAdapter = true)
    data class SegmentPayloadResult(
        val ttreceive: Long,
        val ttdecode: Long,
    ) : JsonRepresented {
        /**
         * Each call asks Moshi for the adapter for this class and serializes this instance to a
         * JSON string.
         */
        override fun toJson(moshi: Moshi): String =
            moshi.adapter(SegmentPayloadResult::class.java).toJson(this)
    }
}
