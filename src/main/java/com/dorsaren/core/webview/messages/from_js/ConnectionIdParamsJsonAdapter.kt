/*
 * Converts ConnectionIdParams to and from a one-key JSON object, {"connectionId": ...}. Unknown
 * keys are skipped, and a repeated connectionId key keeps its last value.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ConnectionIdParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConnectionIdParams>() {
    val options: JsonReader.Options = JsonReader.Options.of("connectionId")

    /**
     * Nullable because connectionId may be absent or null, so no read is followed by a null check.
     */
    val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "connectionId")

    override fun toJson(writer: JsonWriter, params: ConnectionIdParams?) {
        // Writing a null ConnectionIdParams throws; wrap this adapter with nullSafe() to emit a
        // JSON null instead.
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("connectionId")
        nullableStringAdapter.toJson(writer, params.connectionId)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): ConnectionIdParams {
        var connectionId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    connectionId = nullableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // There is no missingProperty check, so {} yields ConnectionIdParams(connectionId = null).
        return ConnectionIdParams(
            connectionId = connectionId
        )
    }

    override fun toString() = "GeneratedJsonAdapter(ConnectionIdParams)"
}
