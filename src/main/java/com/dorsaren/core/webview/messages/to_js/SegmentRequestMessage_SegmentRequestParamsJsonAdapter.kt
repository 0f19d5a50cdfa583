/*
 * Converts SegmentRequestParams to and from a JSON object with six required fields. fromJson walks
 * the object key by key, matches each name against options and hands the value to the String, Int
 * or Long adapter for its type; unknown keys are skipped. Required-field checks run only after the
 * object is closed. toJson writes all six fields in a fixed order. The three value adapters are
 * fetched once per instance from the Moshi passed in and shared by the fields of the same type.
 */
package com.dorsaren.core.webview.messages.to_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SegmentRequestMessage_SegmentRequestParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SegmentRequestMessage.SegmentRequestParams>() {
    /**
     * selectName returns a position in this list, so the order must match the when branches in
     * fromJson; for example "timeslot" is 3 and "bufferSize" is 5.
     */
    val options: JsonReader.Options = JsonReader.Options
        .of("url", "cleanedUrl", "segmentType", "timeslot", "quality", "bufferSize")

    /**
     * Used for both url and cleanedUrl.
     */
    val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "url"
    )

    /**
     * Used for both segmentType and quality.
     */
    val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "segmentType"
    )

    /**
     * Used for both timeslot and bufferSize.
     */
    val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "timeslot"
    )

    override fun fromJson(reader: JsonReader): SegmentRequestMessage.SegmentRequestParams {
        // Each local stays null until its key is read, so a null after the loop means the key
        // never appeared.
        var url: String? = null
        var cleanedUrl: String? = null
        var segmentType: Int? = null
        var timeslot: Long? = null
        var quality: Int? = null
        var bufferSize: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A known key with an explicit JSON null throws unexpectedNull at once. If a key is
            // repeated, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)

                1 -> cleanedUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cleanedUrl", "cleanedUrl", reader)

                2 -> segmentType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("segmentType", "segmentType", reader)

                3 -> timeslot = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeslot", "timeslot", reader)

                4 -> quality = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("quality", "quality", reader)

                5 -> bufferSize = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bufferSize", "bufferSize", reader)

                -1 -> {
                    // -1 means the name is not in options. Skipping both the name and its value
                    // leaves the reader at the next key, so extra keys are tolerated.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are caught here, in parameter order, so an object lacking both url and
        // quality reports url.
        return SegmentRequestMessage.SegmentRequestParams(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            cleanedUrl = cleanedUrl ?: throw Util.missingProperty(
                "cleanedUrl",
                "cleanedUrl",
                reader
            ),
            segmentType = segmentType ?: throw Util.missingProperty(
                "segmentType",
                "segmentType",
                reader
            ),
            timeslot = timeslot ?: throw Util.missingProperty("timeslot", "timeslot", reader),
            quality = quality ?: throw Util.missingProperty("quality", "quality", reader),
            bufferSize = bufferSize ?: throw Util.missingProperty("bufferSize", "bufferSize", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: SegmentRequestMessage.SegmentRequestParams?
    ) {
        // The adapter rejects null itself; a caller that needs to write null must wrap it with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output order is fixed, but fromJson matches by name, so reading does not depend on
        // it.
        writer.beginObject()
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("cleanedUrl")
        stringAdapter.toJson(writer, value_.cleanedUrl)
        writer.name("segmentType")
        intAdapter.toJson(writer, value_.segmentType)
        writer.name("timeslot")
        longAdapter.toJson(writer, value_.timeslot)
        writer.name("quality")
        intAdapter.toJson(writer, value_.quality)
        writer.name("bufferSize")
        longAdapter.toJson(writer, value_.bufferSize)
        writer.endObject()
    }

    override fun toString(): String = buildString(64) {
        append("GeneratedJsonAdapter(" + "SegmentRequestMessage.SegmentRequestParams" + ")")
    }
}
