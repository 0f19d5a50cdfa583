/*
 * Converts SegmentLoadResult to and from a JSON object with a string "status" and a nested "stat"
 * object. The nested object is handled by whatever adapter Moshi supplies for SegmentLoadStat.
 * fromJson accepts the fields in any order, skips unknown names, and keeps the last value when a
 * name repeats. It throws if either field is null or absent. toJson always writes status first and
 * then stat.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SegmentDownloadHandler_SegmentLoadResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SegmentDownloadHandler.SegmentLoadResult>() {
    /**
     * The when branches match on these indexes: 0 means "status" and 1 means "stat". Reordering
     * this list requires renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "stat")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "status")

    private val segmentLoadStatAdapter: JsonAdapter<SegmentDownloadHandler.SegmentLoadStat> =
        moshi.adapter(
            SegmentDownloadHandler.SegmentLoadStat::class.java,
            emptySet(),
            "stat",
        )

    override fun fromJson(reader: JsonReader): SegmentDownloadHandler.SegmentLoadResult {
        var status: String? = null
        var stat: SegmentDownloadHandler.SegmentLoadStat? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                0 -> status =
                    stringAdapter.fromJson(
                        reader,
                    ) ?: throw Util.unexpectedNull("status", "status", reader)

                1 ->
                    stat = segmentLoadStatAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "stat",
                            "stat",
                            reader,
                        )

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing fields are only checked after endObject, so the whole object has been consumed
        // first. For example, {"status":"ok"} fails here with missingProperty for stat.
        return SegmentDownloadHandler.SegmentLoadResult(
            status = status ?: throw Util.missingProperty(
                "status",
                "status",
                reader,
            ),
            stat = stat ?: throw Util.missingProperty("stat", "stat", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SegmentDownloadHandler.SegmentLoadResult?) {
        // A null value is rejected outright. Callers that need to write null must wrap the adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value.status)
        writer.name("stat")
        segmentLoadStatAdapter.toJson(writer, value.stat)
        writer.endObject()
    }

    override fun toString(): String = buildString(62) {
        append("GeneratedJsonAdapter(").append("SegmentDownloadHandler.SegmentLoadResult")
        append(')')
    }
}
