/*
 * Converts SegmentPayloadParams to and from JSON objects with the keys segmentId, payload and
 * encoding. Reading collects each known key into a nullable local and skips unknown keys. It
 * builds the object only after the closing brace, so a missing key is reported once the whole
 * object has been consumed. Writing emits the three keys in that fixed order.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId

@OptIn(ExperimentalStdlibApi::class)
internal class SegmentPayloadParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentPayloadParams>() {

    /**
     * Key order here fixes the indices that selectName returns: 0 is segmentId, 1 is payload and 2
     * is encoding. Reordering requires matching the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("segmentId", "payload", "encoding")

    private val segmentIdAdapter: JsonAdapter<SegmentId> =
        moshi.adapter<SegmentId>(SegmentId::class.java, emptySet(), "segmentId")

    /**
     * Shared by payload and encoding, since both are plain strings.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "payload")

    override fun toString(): String = "GeneratedJsonAdapter(SegmentPayloadParams)"

    override fun fromJson(reader: JsonReader): SegmentPayloadParams {
        var segmentId_: SegmentId? = null
        var payload: String? = null
        var encoding: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null throws unexpectedNull at once, and a repeated key simply
                // overwrites the earlier value.
                0 -> {
                    segmentId_ =
                        segmentIdAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("segmentId", "segmentId", reader)
                }

                1 -> {
                    payload =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("payload", "payload", reader)
                }

                2 -> {
                    encoding =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("encoding", "encoding", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the required-field checks. For example, an object holding only
        // segmentId and payload fails with missingProperty for encoding after the reader has left
        // the object.
        reader.endObject()
        return SegmentPayloadParams(
            segmentId = segmentId_
                ?: throw Util.missingProperty("segmentId", "segmentId", reader),
            payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
            encoding = encoding ?: throw Util.missingProperty("encoding", "encoding", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: SegmentPayloadParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segmentId")
        segmentIdAdapter.toJson(writer, value_.segmentId)
        writer.name("payload")
        stringAdapter.toJson(writer, value_.payload)
        writer.name("encoding")
        stringAdapter.toJson(writer, value_.encoding)
        writer.endObject()
    }
}
