/*
 * Moshi adapter mapping RequestTimingDto to and from a flat JSON object of six numeric fields.
 * fromJson collects each recognised key into its own nullable local and skips any other key. After
 * endObject it requires all six fields to be present. toJson writes them back in the same order as
 * the options list, and one Long adapter serves every field.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RequestTimingDtoJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {

    /**
     * The when branches index into this list, so 0 is req_start and 5 is ttfinish; both must keep
     * the same order.
     */
    private val options = JsonReader.Options.of(
        "req_start",
        "tthave",
        "ttsent",
        "ttfb",
        "ttlb",
        "ttfinish",
    )
    /**
     * The boxed Long type gives Moshi's null-safe long adapter, so a JSON null comes back as null
     * and is reported through unexpectedNull with the field name.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "req_start")

    override fun fromJson(reader: JsonReader): RequestTimingDto? {
        reader.beginObject()
        var req_start: Long? = null
        var tthave: Long? = null
        var ttsent: Long? = null
        var ttfb: Long? = null
        var ttlb: Long? = null
        var ttfinish: Long? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Each branch only reassigns its local, so a key seen twice keeps its last value.
                0 -> req_start = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("req_start", "req_start", reader)

                1 -> tthave = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("tthave", "tthave", reader)

                2 -> ttsent = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ttsent", "ttsent", reader)

                3 -> ttfb = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ttfb", "ttfb", reader)

                4 -> ttlb = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ttlb", "ttlb", reader)

                5 -> ttfinish = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("ttfinish", "ttfinish", reader)

                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Arguments are checked in the order written. Example: an object with only req_start and
        // tthave throws missingProperty for ttsent, the first absent field.
        return RequestTimingDto(
            req_start = req_start ?: throw Util.missingProperty("req_start", "req_start", reader),
            tthave = tthave ?: throw Util.missingProperty("tthave", "tthave", reader),
            ttsent = ttsent ?: throw Util.missingProperty("ttsent", "ttsent", reader),
            ttfb = ttfb ?: throw Util.missingProperty("ttfb", "ttfb", reader),
            ttlb = ttlb ?: throw Util.missingProperty("ttlb", "ttlb", reader),
            ttfinish = ttfinish ?: throw Util.missingProperty("ttfinish", "ttfinish", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        val dto = value as RequestTimingDto?
        if (dto == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output order is fixed whatever order the input had, so serialising always starts with
        // req_start and ends with ttfinish.
        writer.beginObject()
        writer.name("req_start")
        longAdapter.toJson(writer, dto.req_start)
        writer.name("tthave")
        longAdapter.toJson(writer, dto.tthave)
        writer.name("ttsent")
        longAdapter.toJson(writer, dto.ttsent)
        writer.name("ttfb")
        longAdapter.toJson(writer, dto.ttfb)
        writer.name("ttlb")
        longAdapter.toJson(writer, dto.ttlb)
        writer.name("ttfinish")
        longAdapter.toJson(writer, dto.ttfinish)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RequestTimingDto)"
    }
}
