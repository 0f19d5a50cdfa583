/*
 * Converts StatDetails to and from JSON by matching the keys totals and details and passing each
 * value to a Moshi adapter resolved once at construction. Reading requires both keys to be present
 * with non-null values and skips unknown keys. Writing emits both fields in a fixed order and
 * rejects a null value.
 */
package com.dorsaren.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.io.IOException

internal class StatDetailsJsonAdapter(moshi: Moshi) : JsonAdapter<StatDetails>() {
    /**
     * The index order here fixes what selectName returns: 0 for totals and 1 for details.
     */
    val options: JsonReader.Options = JsonReader.Options.of("totals", "details")

    val statTotalResultAdapter: JsonAdapter<StatTotalResult> =
        moshi.adapter(StatTotalResult::class.java, emptySet(), "totals")

    /**
     * Built from a parameterized List type so that the StatDetailsRow element type survives
     * erasure.
     */
    val listOfStatDetailsRowAdapter: JsonAdapter<List<StatDetailsRow>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, StatDetailsRow::class.java),
            emptySet(), "details"
        )

    @Throws(IOException::class)
    override fun fromJson(reader: JsonReader): StatDetails {
        var totals: StatTotalResult? = null
        var details: List<StatDetailsRow>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> totals = statTotalResultAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("totals", "totals", reader)

                1 -> details = listOfStatDetailsRowAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("details", "details", reader)

                -1 -> {
                    // selectName returns -1 for an unknown key, and both its name and its value
                    // must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key absent from the object leaves its local null, which becomes a missing-property
        // error here. An explicit JSON null has already failed inside the loop.
        return StatDetails(
            totals = totals ?: throw Util.missingProperty("totals", "totals", reader),
            details = details ?: throw Util.missingProperty("details", "details", reader)
        )
    }

    @Throws(IOException::class)
    override fun toJson(writer: JsonWriter, value: StatDetails?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("totals")
        statTotalResultAdapter.toJson(writer, value.totals)
        writer.name("details")
        listOfStatDetailsRowAdapter.toJson(writer, value.details)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(StatDetails)"
}
