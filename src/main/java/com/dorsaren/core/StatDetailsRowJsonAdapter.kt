/*
 * Reads and writes StatDetailsRow as a JSON object with the keys id, download and upload, and
 * Moshi finds it by name for the annotated data class. Parsing collects each field into a nullable
 * local, then builds the row only once the object is closed; writing emits the three keys in that
 * fixed order. One Traffic adapter serves both traffic fields.
 */
package com.dorsaren.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StatDetailsRowJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<StatDetailsRow>() {
    /**
     * Key order here fixes the indexes that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "download", "upload")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val trafficAdapter: JsonAdapter<Traffic> =
        moshi.adapter(Traffic::class.java, emptySet(), "download")

    override fun fromJson(reader: JsonReader): StatDetailsRow {
        var id: String? = null
        var download: Traffic? = null
        var upload: Traffic? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value; a JSON null for any known key throws at
            // once.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 ->
                    download =
                        trafficAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("download", "download", reader)

                2 ->
                    upload =
                        trafficAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("upload", "upload", reader)
                -1 -> {
                    // Unknown name, skip it and its value.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so the name is skipped before
                    // its value.
                    reader.skipValue()
                }
                else -> {}
            }
        }
        reader.endObject()

        // Any key absent from the object throws here, checked in the order id, download, upload.
        return StatDetailsRow(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            download = download ?: throw Util.missingProperty("download", "download", reader),
            upload = upload ?: throw Util.missingProperty("upload", "upload", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: StatDetailsRow?,
    ) {
        // Nulls are refused; callers that need them must use the nullSafe wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("download")
        trafficAdapter.toJson(writer, value.download)
        writer.name("upload")
        trafficAdapter.toJson(writer, value.upload)

        writer.endObject()
        return
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StatDetailsRow)"
    }
}
