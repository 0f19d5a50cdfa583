/*
 * Maps a PeeringMode to and from its ordinal as a JSON integer.
 */
package com.dorsaren.core.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.dorsaren.core.PeeringMode

internal class PeeringModeJsonAdapter : JsonAdapter<PeeringMode>() {

    @JvmField
    val values = PeeringMode.entries.toTypedArray()

    override fun fromJson(reader: JsonReader): PeeringMode? {
        // Coercing to [0, size] sends negatives to the first entry and anything too large to size,
        // which getOrNull turns into null; with three entries, -2 gives the first and 5 gives
        // null.
        return values.getOrNull(reader.nextInt().coerceIn(0, values.size))
    }

    override fun toJson(writer: JsonWriter, value: PeeringMode?) {
        writer.value(value?.ordinal)
    }
}
