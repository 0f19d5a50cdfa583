/*
 * Reads and writes SegmentPayloadResult as a JSON object with two string fields, payload and
 * encoding. Both directions share one String adapter obtained from Moshi. Reading matches field
 * names against a prebuilt options table, and writing always emits the two fields in the same
 * order.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.webview.handlers.SegmentPayloadRequestHandler.SegmentPayloadResult

internal class SegmentPayloadRequestHandler_SegmentPayloadResultJsonAdapter(moshi: Moshi) :
  JsonAdapter<SegmentPayloadResult>() {
  /**
   * The order sets the indexes that selectName returns: 0 for payload, 1 for encoding and -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("payload", "encoding")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "payload")

  override fun toString(): String = buildString(71) {
    append("GeneratedJsonAdapter(").append("SegmentPayloadRequestHandler.SegmentPayloadResult").append(')')
  }

  override fun fromJson(reader: JsonReader): SegmentPayloadResult {
    var payload: String? = null
    var encoding: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected at once rather than being treated as an absent
          // field.
          payload = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("payload", "payload", reader)
        }

        1 -> {
          encoding = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("encoding", "encoding", reader)
        }

        -1 -> {
          // An unknown key is skipped together with its value, so extra fields do not fail
          // parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared is reported as missing. If a key repeats, the last value read
    // wins.
    return SegmentPayloadResult(
      payload = payload ?: throw Util.missingProperty("payload", "payload", reader),
      encoding = encoding ?: throw Util.missingProperty("encoding", "encoding", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: SegmentPayloadResult?): Unit {
    // A null value is refused here, and nullable writes need the nullSafe wrapper instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("payload")
    stringAdapter.toJson(writer, value_.payload)
    writer.name("encoding")
    stringAdapter.toJson(writer, value_.encoding)
    writer.endObject()
  }
}
