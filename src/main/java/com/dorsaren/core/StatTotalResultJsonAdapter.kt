/*
 * Converts StatTotalResult to and from a JSON object with four Traffic-valued keys: cdn, pdn, ndr
 * and upload. fromJson walks the object key by key into nullable locals and constructs the result
 * after endObject, so each key must appear with a non-null value; toJson writes the same keys in
 * that order. A single Traffic adapter, looked up once, decodes all four fields.
 */
package com.dorsaren.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatTotalResultJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StatTotalResult>() {
    /**
     * Index positions 0 to 3 in fromJson follow this key order; adding a key means adding a branch
     * there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cdn", "pdn", "ndr", "upload")

    /**
     * Looked up once in the constructor and reused for all four fields.
     */
    private val trafficAdapter: JsonAdapter<Traffic> =
        moshi.adapter(Traffic::class.java, emptySet(), "cdn")

    override fun fromJson(reader: JsonReader): StatTotalResult {
        var cdn: Traffic? = null
        var pdn: Traffic? = null
        var ndr: Traffic? = null
        var upload: Traffic? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Example: {"cdn":{...},"extra":1} stores cdn, skips extra, then fails on the missing
            // pdn after the loop.
            when (reader.selectName(options)) {
                0 -> cdn = trafficAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cdn", "cdn", reader)
                1 -> pdn = trafficAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pdn", "pdn", reader)
                2 -> ndr = trafficAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ndr", "ndr", reader)
                3 -> upload = trafficAdapter.fromJson(reader) ?: throw Util.unexpectedNull("upload", "upload", reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    // An unmatched name stays unread after selectName, hence skipName before
                    // skipValue.
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        return StatTotalResult(
            cdn = cdn ?: throw Util.missingProperty("cdn", "cdn", reader),
            pdn = pdn ?: throw Util.missingProperty("pdn", "pdn", reader),
            ndr = ndr ?: throw Util.missingProperty("ndr", "ndr", reader),
            upload = upload ?: throw Util.missingProperty("upload", "upload", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StatTotalResult?,
    ) {
        // Writing null throws; use nullSafe() on this adapter to allow it.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("cdn")
        trafficAdapter.toJson(writer, value.cdn)
        writer.name("pdn")
        trafficAdapter.toJson(writer, value.pdn)
        writer.name("ndr")
        trafficAdapter.toJson(writer, value.ndr)
        writer.name("upload")
        trafficAdapter.toJson(writer, value.upload)

        writer.endObject()
        return
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StatTotalResult)"
    }
}
