/*
 * Reads and writes SegmentOpenResolveResult as a JSON object with one required "segmentId" key.
 * The SegmentId value is converted by whatever adapter Moshi supplies for that type. Unknown keys
 * are skipped while reading, and the required-key check runs only after the object ends. toJson
 * writes back the same one-key object.
 */
package com.dorsaren.core.webview.params

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId

class SegmentOpenResolveResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SegmentOpenResolveResult>() {

    /**
     * Index 0 here matches the "segmentId" branch in fromJson.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("segmentId")

    val segmentIdAdapter: JsonAdapter<SegmentId> = moshi.adapter(
        SegmentId::class.java,
        emptySet(),
        "segmentId"
    )

    override fun fromJson(reader: JsonReader): SegmentOpenResolveResult {
        var segmentId: SegmentId? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null for segmentId throws unexpectedNull right away. A repeated key
                // keeps the last value.
                0 -> segmentId = segmentIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("segmentId", "segmentId", reader)

                -1 -> {
                    // Skipping the name and then the value keeps the reader aligned on the next
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no "segmentId" key, such as {}, reaches this point with a null local and
        // throws missingProperty.
        return SegmentOpenResolveResult(
            segmentId ?: throw Util.missingProperty(
                "segmentId",
                "segmentId",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, result: SegmentOpenResolveResult?) {
        // Null input is rejected directly; wrap the adapter with nullSafe() to write null.
        if (result == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segmentId")
        segmentIdAdapter.toJson(writer, result.segmentId)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(" + "SegmentOpenResolveResult" + ")")
    }
}
