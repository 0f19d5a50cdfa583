/*
 * Converts SegmentStatParams to and from JSON with the keys timestamp, result, request and
 * timings. The nested DTO adapters are fetched from Moshi once, when this adapter is built, and
 * reused for every call. fromJson gathers the four values in any key order, skips unknown keys,
 * and constructs the object only after the closing brace. toJson writes the keys in a fixed order.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
internal class SegmentStatParamsJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentStatParams>() {

    /**
     * Indices 0 to 3 follow this key order and must stay aligned with the when branches in
     * fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("timestamp", "result", "request", "timings")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "timestamp")

    /**
     * Because these are resolved at construction, a missing adapter for any nested DTO fails when
     * this adapter is built, not on the first read.
     */
    private val segmentStatResultDtoAdapter: JsonAdapter<SegmentStatResultDto> =
        moshi.adapter<SegmentStatResultDto>(
            SegmentStatResultDto::class.java,
            emptySet(),
            "result"
        )

    private val downloadRequestDataDtoAdapter: JsonAdapter<DownloadRequestDataDto> =
        moshi.adapter<DownloadRequestDataDto>(
            DownloadRequestDataDto::class.java,
            emptySet(),
            "request"
        )

    private val requestTimingDtoAdapter: JsonAdapter<RequestTimingDto> =
        moshi.adapter<RequestTimingDto>(RequestTimingDto::class.java, emptySet(), "timings")

    override fun toString(): String = "GeneratedJsonAdapter(SegmentStatParams)"

    override fun fromJson(reader: JsonReader): SegmentStatParams {
        var timestamp: Long? = null
        var result: SegmentStatResultDto? = null
        var request: DownloadRequestDataDto? = null
        var timings: RequestTimingDto? = null
        reader.beginObject()
        while (reader.hasNext()) { when (reader.selectName(this.options)) {
                // An explicit null for any of the four keys throws unexpectedNull immediately,
                // while a duplicated key keeps only its last value.
                0 -> timestamp =
                    longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
                            "timestamp",
                            reader)
                1 -> result =
                    segmentStatResultDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("result", "result", reader)
                2 -> request =
                    downloadRequestDataDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("request", "request", reader)
                3 -> timings =
                    requestTimingDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timings", "timings", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                } } }
        reader.endObject()
        // Example: an object with timestamp, result and request but no timings is read to its end
        // and then fails here with missingProperty for timings.
        return SegmentStatParams(
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            result = result ?: throw Util.missingProperty("result", "result", reader),
            request = request ?: throw Util.missingProperty("request", "request", reader),
            timings = timings ?: throw Util.missingProperty("timings", "timings", reader)
        )
    }

    /**
     * Rejects a null value with NullPointerException before anything is written, so the writer is
     * left untouched.
     */
    override fun toJson(writer: JsonWriter, value_: SegmentStatParams?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("result")
        segmentStatResultDtoAdapter.toJson(writer, value_.result)
        writer.name("request")
        downloadRequestDataDtoAdapter.toJson(writer, value_.request)
        writer.name("timings")
        requestTimingDtoAdapter.toJson(writer, value_.timings)
        writer.endObject()
    }
}
