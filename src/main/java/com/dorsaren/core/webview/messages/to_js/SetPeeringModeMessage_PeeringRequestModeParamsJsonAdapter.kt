/*
 * Reads and writes PeeringRequestModeParams as a JSON object with a single required "mode" key.
 * fromJson scans the object, converts "mode" with the PeeringMode adapter obtained from Moshi,
 * skips any other keys, and checks for the key only after the object ends. toJson writes the same
 * one-key object.
 */
package com.dorsaren.core.webview.messages.to_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.PeeringMode
import com.dorsaren.core.webview.messages.to_js.SetPeeringModeMessage.PeeringRequestModeParams

class SetPeeringModeMessage_PeeringRequestModeParamsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PeeringRequestModeParams>() {

    /**
     * Index 0 in this list is the branch for "mode" in fromJson.
     */
    val options: JsonReader.Options =
        JsonReader.Options.of("mode")

    val peeringModeAdapter: JsonAdapter<PeeringMode> = moshi.adapter(
        PeeringMode::class.java,
        emptySet(),
        "mode"
    )

    override fun fromJson(reader: JsonReader): PeeringRequestModeParams {
        var mode: PeeringMode? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A "mode" key with an explicit JSON null fails here, which is a different error
                // from the key being absent.
                0 -> mode = peeringModeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("mode", "mode", reader)

                -1 -> {
                    // Unknown keys and their values are consumed, so input like
                    // {"mode":…,"extra":1} still parses.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "mode" is reported only after endObject, once the whole object has been read.
        return PeeringRequestModeParams(
            mode ?: throw Util.missingProperty("mode", "mode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PeeringRequestModeParams?) {
        // Null is rejected directly; nullable writes need nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("mode")
        peeringModeAdapter.toJson(writer, value_.mode)
        writer.endObject()
    }

    override fun toString(): String = buildString(68) {
        append("GeneratedJsonAdapter(" + "SetPeeringModeMessage.PeeringRequestModeParams" + ")")
    }
}
