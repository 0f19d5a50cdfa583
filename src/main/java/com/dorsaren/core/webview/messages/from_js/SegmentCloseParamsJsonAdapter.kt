/*
 * Moshi adapter that reads and writes SegmentCloseParams as a JSON object with a single segmentId
 * key, handing the id value to Moshi's SegmentId adapter. Unknown keys are skipped. The instance
 * is built after endObject, so a missing segmentId is caught only there.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId

class SegmentCloseParamsJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {

    private val options = JsonReader.Options.of("segmentId")

    private val segmentIdAdapter: JsonAdapter<SegmentId> = moshi.adapter(SegmentId::class.java, emptySet(), "segmentId")

    override fun fromJson(reader: JsonReader): SegmentCloseParams {
        reader.beginObject()
        var segmentId: SegmentId? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Index 0 is segmentId, the only entry in options. A repeated segmentId key
                // overwrites the earlier value.
                0 -> segmentId = segmentIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("segmentId", "segmentId", reader)

                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an empty object {} skips the loop entirely and throws missingProperty for
        // segmentId here.
        return SegmentCloseParams(
            segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // Any value other than SegmentCloseParams or null fails this cast, and null is then
        // rejected.
        val params = value as SegmentCloseParams?
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segmentId")
        segmentIdAdapter.toJson(writer, params.segmentId)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(SegmentCloseParams)"
    }
}
