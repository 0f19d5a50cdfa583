/*
 * Moshi adapter that reads and writes PeeringModeResolveParams as a one-key JSON object, handing
 * the mode value itself to Moshi's PeeringMode adapter. Unknown keys are skipped. The instance is
 * built only after the object closes, so a missing mode is reported there rather than inside the
 * loop.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.PeeringMode

class PeeringModeResolveParamsJsonAdapter(moshi: Moshi) : JsonAdapter<Any>() {

    /**
     * Index 0 from selectName means mode, which is the only branch besides the skip case.
     */
    private val options = JsonReader.Options.of("mode")

    private val peeringModeAdapter: JsonAdapter<PeeringMode> = moshi.adapter(PeeringMode::class.java, emptySet(), "mode")

    override fun fromJson(reader: JsonReader): PeeringModeResolveParams {
        reader.beginObject()
        var mode: PeeringMode? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> mode = peeringModeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mode", "mode", reader)

                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object containing only "other" is consumed by the skip branch and then
        // throws missingProperty for mode.
        return PeeringModeResolveParams(
            mode = mode ?: throw Util.missingProperty("mode", "mode", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Any?) {
        // Only a PeeringModeResolveParams or null gets past this cast, and null is then rejected,
        // so nullable values need the adapter wrapped with nullSafe.
        val params = value as PeeringModeResolveParams?
        if (params == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        peeringModeAdapter.toJson(writer, params.mode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PeeringModeResolveParams)"
    }
}
