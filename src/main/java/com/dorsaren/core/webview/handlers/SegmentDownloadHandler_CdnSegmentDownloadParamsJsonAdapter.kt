/*
 * Converts between JSON objects and SegmentDownloadHandler.CdnSegmentDownloadParams, whose three
 * string fields type, segmentId and url are all required. Reading accepts the fields in any order
 * and skips unknown names along with their values. It builds the object only after the closing
 * brace.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SegmentDownloadHandler_CdnSegmentDownloadParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SegmentDownloadHandler.CdnSegmentDownloadParams>() {
  /**
   * Each name's position here is the index that the when branches in fromJson dispatch on, so
   * reordering entries requires reordering the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "segmentId", "url")

  /**
   * One String adapter serves all three fields; the "type" argument only labels it.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  public override fun toString(): String = buildString(69) {
      append("GeneratedJsonAdapter(").append("SegmentDownloadHandler.CdnSegmentDownloadParams")
      append(')') }

  public override fun fromJson(reader: JsonReader):
      SegmentDownloadHandler.CdnSegmentDownloadParams {
    var type: String? = null
    var segmentId: String? = null
    var url: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field fails at once instead of being treated as missing.
          type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
        }
        1 -> {
          segmentId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("segmentId",
              "segmentId", reader)
        }
        2 -> {
          url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing fields are checked in the order type, segmentId, url, so only the first absent one
    // is reported.
    return SegmentDownloadHandler.CdnSegmentDownloadParams(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: SegmentDownloadHandler.CdnSegmentDownloadParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order, whatever order they were read in.
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("segmentId")
    stringAdapter.toJson(writer, value_.segmentId)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
