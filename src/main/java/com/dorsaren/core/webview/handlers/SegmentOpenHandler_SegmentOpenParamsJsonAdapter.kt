/*
 * Converts between JSON objects and SegmentOpenHandler.SegmentOpenParams, whose only field is the
 * required segmentId string. Reading skips any unrecognised name together with its value. A
 * repeated segmentId keeps its last value, and presence is checked after the object closes.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SegmentOpenHandler_SegmentOpenParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SegmentOpenHandler.SegmentOpenParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("segmentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "segmentId")

  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("SegmentOpenHandler.SegmentOpenParams")
      append(')') }

  public override fun fromJson(reader: JsonReader): SegmentOpenHandler.SegmentOpenParams {
    var segmentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for segmentId fails immediately, separately from the missing-field error
          // below.
          segmentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentId",
              "segmentId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is reached only once endObject succeeds, so an absent segmentId is reported as a
    // missing property.
    return SegmentOpenHandler.SegmentOpenParams(
        segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: SegmentOpenHandler.SegmentOpenParams?) {
    // Writing a nullable value requires the nullSafe wrapper, because this adapter rejects null
    // itself.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("segmentId")
    stringAdapter.toJson(writer, value_.segmentId)
    writer.endObject()
  }
}
