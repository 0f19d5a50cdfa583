/*
 * Reads and writes SegmentRequestParams as a JSON object with keys url, cleanedUrl, segmentType,
 * timeslot and quality. fromJson collects each key into a nullable local while scanning and builds
 * the params only after the object closes, so key order in the input does not matter. toJson
 * writes the keys in a fixed order. Both directions go through per-type delegate adapters created
 * once from the Moshi instance passed to the constructor.
 */
package com.dorsaren.core.webview.messages

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SegmentRequestMessage_SegmentRequestParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentRequestMessage.SegmentRequestParams>() {
    /**
     * The position of each name is the index selectName returns in fromJson, url 0 through quality
     * 4; reordering these names means reordering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("url", "cleanedUrl",
        "segmentType", "timeslot", "quality")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "url")

    /**
     * One Int adapter serves both segmentType and quality.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "segmentType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "timeslot")

    override fun toString(): String {
        return buildString(64) {
            append("GeneratedJsonAdapter(").append("SegmentRequestMessage.SegmentRequestParams").append(')')
        }
    }

    /**
     * A key given as JSON null throws unexpectedNull at once, a key never seen throws
     * missingProperty after the object ends, and a repeated key keeps its last value. For example,
     * {"url":"a","cleanedUrl":"b","segmentType":1,"timeslot":5} reaches endObject and then fails
     * on quality.
     */
    override fun fromJson(reader: JsonReader): SegmentRequestMessage.SegmentRequestParams {
        var url: String? = null
        var cleanedUrl: String? = null
        var segmentType: Int? = null
        var timeslot: Long? = null
        var quality: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                        reader)
                1 -> cleanedUrl = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("cleanedUrl", "cleanedUrl", reader)
                2 -> segmentType = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("segmentType", "segmentType", reader)
                3 -> timeslot = longAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("timeslot", "timeslot", reader)
                4 -> quality = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quality",
                        "quality", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also discards nested objects and arrays, so extra keys of any
                    // shape are ignored.
                    reader.skipValue()
                }
            }
        }
        // Missing fields are checked only after the whole object has been consumed.
        reader.endObject()
        return SegmentRequestMessage.SegmentRequestParams(
            url = url ?: throw Util.missingProperty("url", "url", reader),
            cleanedUrl = cleanedUrl ?: throw Util.missingProperty("cleanedUrl", "cleanedUrl",
                    reader),
            segmentType = segmentType ?: throw Util.missingProperty("segmentType", "segmentType",
                    reader),
            timeslot = timeslot ?: throw Util.missingProperty("timeslot", "timeslot", reader),
            quality = quality ?: throw Util.missingProperty("quality", "quality", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: SegmentRequestMessage.SegmentRequestParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are always written, because every field is non-null.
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
        writer.endObject()
    }
}
