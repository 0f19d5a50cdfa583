/*
 * Converts SegmentLoadStat to and from a JSON object holding three numbers: "payloadSize", "ttfb"
 * and "ttlb". A single primitive Long adapter reads and writes all three. fromJson accepts the
 * fields in any order, skips unknown names, and lets a repeated name overwrite the earlier value.
 * An explicit null throws during the loop, while an absent field throws only after the object has
 * been fully read. toJson writes the fields in a fixed order and refuses a null value.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SegmentDownloadHandler_SegmentLoadStatJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SegmentDownloadHandler.SegmentLoadStat>() {
    /**
     * The indexes 0, 1 and 2 in the when below follow this order. Adding or reordering names means
     * renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("payloadSize", "ttfb", "ttlb")

    /**
     * This adapter is registered under "payloadSize" but is reused for ttfb and ttlb as well.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "payloadSize",
        )

    override fun fromJson(reader: JsonReader): SegmentDownloadHandler.SegmentLoadStat {
        var payloadSize: Long? = null
        var ttfb: Long? = null
        var ttlb: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Each field starts as null, so null after the loop means the name never appeared.
            when (reader.selectName(options)) {
                0 -> payloadSize =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "payloadSize",
                            "payloadSize",
                            reader,
                        )

                1 -> ttfb =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ttfb",
                            "ttfb",
                            reader,
                        )

                2 -> ttlb =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ttlb",
                            "ttlb",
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
        // For {"payloadSize":1024,"ttfb":35}, the loop succeeds, and then ttlb is still null, so
        // missingProperty reports ttlb. By contrast, {"ttfb":null} already fails inside the loop
        // with unexpectedNull.
        return SegmentDownloadHandler.SegmentLoadStat(
            payloadSize = payloadSize
                ?: throw Util.missingProperty(
                    "payloadSize",
                    "payloadSize",
                    reader,
                ),
            ttfb = ttfb ?: throw Util.missingProperty("ttfb", "ttfb", reader),
            ttlb = ttlb ?: throw Util.missingProperty("ttlb", "ttlb", reader),
        )
    }

    /**
     * A null value throws. Wrapping the adapter with nullSafe() is how null gets written.
     */
    override fun toJson(writer: JsonWriter, value: SegmentDownloadHandler.SegmentLoadStat?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("payloadSize")
        longAdapter.toJson(writer, value.payloadSize)
        writer.name("ttfb")
        longAdapter.toJson(writer, value.ttfb)
        writer.name("ttlb")
        longAdapter.toJson(writer, value.ttlb)
        writer.endObject()
    }

    override fun toString(): String = buildString(60) {
        append("GeneratedJsonAdapter(").append("SegmentDownloadHandler.SegmentLoadStat")
        append(')')
    }
}
