/*
 * Converts SegmentPayloadResult to and from a JSON object with two numeric fields, "ttreceive" and
 * "ttdecode". One primitive Long adapter serves both fields. fromJson reads the fields in any
 * order, skips names it does not know, and overwrites on repeats. An explicit null is rejected
 * inside the loop, and an absent field is rejected after endObject. toJson writes ttreceive and
 * then ttdecode, and throws on a null value.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SegmentPayloadHandler_SegmentPayloadResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SegmentPayloadHandler.SegmentPayloadResult>() {
    /**
     * The when branches depend on this order: 0 is ttreceive and 1 is ttdecode.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("ttreceive", "ttdecode")

    /**
     * This adapter is registered under "ttreceive" and is reused for ttdecode.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.javaPrimitiveType!!,
            emptySet(),
            "ttreceive",
        )

    override fun fromJson(reader: JsonReader): SegmentPayloadHandler.SegmentPayloadResult {
        var ttreceive: Long? = null
        var ttdecode: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here throws at once, whereas a field that is simply absent leaves
                // the variable null until the checks after the loop.
                0 -> ttreceive =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ttreceive",
                            "ttreceive",
                            reader,
                        )

                1 -> ttdecode =
                    longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "ttdecode",
                            "ttdecode",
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
        // For {"ttreceive":1700}, ttdecode is still null here, so missingProperty reports
        // ttdecode.
        return SegmentPayloadHandler.SegmentPayloadResult(
            ttreceive = ttreceive
                ?: throw Util.missingProperty(
                    "ttreceive",
                    "ttreceive",
                    reader,
                ),
            ttdecode = ttdecode
                ?: throw Util.missingProperty(
                    "ttdecode",
                    "ttdecode",
                    reader,
                ),
        )
    }

    /**
     * A null value throws. Callers that need null output must use nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: SegmentPayloadHandler.SegmentPayloadResult?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ttreceive")
        longAdapter.toJson(writer, value.ttreceive)
        writer.name("ttdecode")
        longAdapter.toJson(writer, value.ttdecode)
        writer.endObject()
    }

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(").append("SegmentPayloadHandler.SegmentPayloadResult")
        append(')')
    }
}
