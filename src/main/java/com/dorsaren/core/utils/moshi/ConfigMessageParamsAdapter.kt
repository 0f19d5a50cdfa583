/*
 * Decodes a JSON array of small arrays into a SparseIntArray keyed by code, keeping entries only
 * for codes 98, 100, 102 and 108. Encoding is unsupported and throws.
 */
package com.dorsaren.core.utils.moshi

import android.util.SparseIntArray
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.dorsaren.core.webview.messages.from_js.ConfigMessageParams

internal class ConfigMessageParamsAdapter : JsonAdapter<ConfigMessageParams>() {

    override fun fromJson(reader: JsonReader): ConfigMessageParams {
        val validCodes = arrayOf(
            98,
            100,
            102,
            108,
        ).toSet()
        val output = SparseIntArray()
        reader.beginArray()
        while (reader.hasNext()) {
            // Each inner array must hold exactly three elements: a code, an integer value and one
            // more ignored element.
            reader.beginArray()
            val code = reader.nextInt()
            if (validCodes.contains(code)) {
                // Append falls back to a normal put for keys out of order, so a repeated code
                // keeps the later value; for example [[100,5,{}],[7,1,{}],[100,9,{}]] yields
                // {100→9}.
                output.append(code, reader.nextInt())
            } else {
                reader.skipValue()
            }
            reader.skipValue() // ignoring object value
            reader.endArray()
        }
        reader.endArray()

        return ConfigMessageParams(output)
    }

    override fun toJson(writer: JsonWriter, value: ConfigMessageParams?) {
        // we are only using deserialization in here
        throw UnsupportedOperationException()
    }
}
