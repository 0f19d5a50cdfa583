/*
 * Converts between JSON objects and NodrSegmentDownloadParams for Moshi. fromJson walks the object
 * once and stores each recognised key in its own nullable local. It builds the instance only after
 * endObject, so all four fields must have appeared somewhere in the object. toJson writes the
 * fields back in a fixed order.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId

/**
 * The type parameter is Any, so toJson depends on a cast, while fromJson still returns the
 * concrete class.
 */
class NodrSegmentDownloadParamsJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {

    /**
     * selectName returns a name's position in this list, so the when branches 0 to 3 depend on
     * this exact order.
     */
    private val options = JsonReader.Options.of(
        "segmentId",
        "type",
        "url",
        "timeout",
    )

    private val segmentIdAdapter: JsonAdapter<SegmentId> = moshi.adapter(SegmentId::class.java, emptySet(), "segmentId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")
    /**
     * The primitive long adapter is not null-safe, so a JSON null for timeout fails inside the
     * reader's nextLong instead of reaching the unexpectedNull branch.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "timeout")

    override fun fromJson(reader: JsonReader): NodrSegmentDownloadParams {
        reader.beginObject()

        var timeout: Long? = null
        var segmentId: SegmentId? = null
        var type: String? = null
        var url: String? = null
        while (reader.hasNext()) {
            // Keys may come in any order, and a repeated key keeps its last value: two url entries
            // "a" then "b" leave url as "b".
            when (reader.selectName(options)) {
                0 -> segmentId = segmentIdAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("segmentId", "segmentId", reader)

                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)

                2 -> url = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("url", "url", reader)

                3 -> timeout = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timeout", "timeout", reader)

                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with segmentId, type and url but no timeout gets through the loop,
        // then throws missingProperty for timeout here.
        return NodrSegmentDownloadParams(
            segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            url = url ?: throw Util.missingProperty("url", "url", reader),
            timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: Any?) {
        val params = value_ as NodrSegmentDownloadParams?
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("segmentId")
        segmentIdAdapter.toJson(writer, params.segmentId)
        writer.name("type")
        stringAdapter.toJson(writer, params.type)
        writer.name("url")
        stringAdapter.toJson(writer, params.url)
        writer.name("timeout")
        longAdapter.toJson(writer, params.timeout)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(NodrSegmentDownloadParams)"
    }
}
