/*
 * Converts a SegmentId to and from its plain JSON string, writing JSON null for a null id.
 */
package com.dorsaren.core.utils.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.dorsaren.core.SegmentId

internal class SegmentIdJsonAdapter : JsonAdapter<SegmentId>() {
    override fun fromJson(reader: JsonReader): SegmentId {
        // A JSON null here makes nextString throw rather than return null.
        return SegmentId(reader.nextString())
    }

    override fun toJson(writer: JsonWriter, value: SegmentId?) {
        writer.value(value?.value)
    }
}
