/*
 * Converts between JSON objects and SegmentCloseParams. On read, the single segmentId string is
 * wrapped in a SegmentId, and on write it is unwrapped. Reading makes one pass over the object and
 * collects the field into a nullable local. It checks whether the field was absent only after the
 * object is closed.
 */
package com.dorsaren.core.webview.handlers

import com.dorsaren.core.SegmentId
import com.dorsaren.core.webview.messages.from_js.SegmentCloseParams
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SegmentCloseHandler_SegmentCloseParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SegmentCloseParams>() {
  private val options: JsonReader.Options = JsonReader.Options.of("segmentId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "segmentId")

  public override fun toString(): String = buildString(60) {
      append("GeneratedJsonAdapter(").append("SegmentCloseParams")
      append(')') }

  public override fun fromJson(reader: JsonReader): SegmentCloseParams {
    var segmentId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the field's index in options, or -1 for any other name. A repeated
      // segmentId key keeps the last value read.
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here instead of counting as absent.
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
    // This runs after endObject, so an object without segmentId raises a missing-property error
    // here.
    return SegmentCloseParams(
        segmentId = SegmentId(segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader))
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SegmentCloseParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("segmentId")
    stringAdapter.toJson(writer, value_.segmentId.value)
    writer.endObject()
  }
}
