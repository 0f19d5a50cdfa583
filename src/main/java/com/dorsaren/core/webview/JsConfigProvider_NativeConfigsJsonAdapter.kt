/*
 * Moshi adapter that reads and writes NativeConfigs as a JSON object with one apiKey string field.
 * Reading skips unknown names and fails if apiKey is null or absent. Writing rejects a null value
 * rather than emitting JSON null.
 */
package com.dorsaren.core.webview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class JsConfigProvider_NativeConfigsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JsConfigProvider.NativeConfigs>() {

    private val options: JsonReader.Options = JsonReader.Options.of("apiKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "apiKey"
    )

    override fun toString(): String {
        return StringBuilder(52)
            .append("GeneratedJsonAdapter(")
            .append("JsConfigProvider.NativeConfigs")
            .append(')')
            .toString()
    }

    override fun fromJson(reader: JsonReader): JsConfigProvider.NativeConfigs {
        reader.beginObject()
        var apiKey: String? = null
        while (reader.hasNext()) {
            // selectName returns 0 for apiKey and -1 for any other name, whose name and value are
            // both skipped; a repeated apiKey keeps the last value read.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> apiKey = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("apiKey", "apiKey", reader)
            }
        }
        reader.endObject()
        // apiKey is still null here only if the key never appeared, which raises a
        // missing-property error.
        return JsConfigProvider.NativeConfigs(
            apiKey = apiKey ?: throw Util.missingProperty("apiKey", "apiKey", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: JsConfigProvider.NativeConfigs?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("apiKey")
        stringAdapter.toJson(writer, value_.apiKey)
        writer.endObject()
    }
}
