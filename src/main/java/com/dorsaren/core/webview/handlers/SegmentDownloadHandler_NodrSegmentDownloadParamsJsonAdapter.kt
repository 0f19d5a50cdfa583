/*
 * Converts between JSON objects and SegmentDownloadHandler.NodrSegmentDownloadParams, which holds
 * three required strings (type, segmentId and url) and a required Long timeout. Fields may arrive
 * in any order, and unknown ones are skipped. Presence is checked only after the closing brace, so
 * a partial object is read fully before it fails.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SegmentDownloadHandler_NodrSegmentDownloadParamsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SegmentDownloadHandler.NodrSegmentDownloadParams>() {
  /**
   * Positions 0 to 3 here are the indexes the when branches in fromJson dispatch on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "segmentId", "url",
      "timeout")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * This adapter is backed by the primitive long type, so the JSON value must be a number
   * representable as a long.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timeout")

  public override fun toString(): String = buildString(70) {
      append("GeneratedJsonAdapter(").append("SegmentDownloadHandler.NodrSegmentDownloadParams")
      append(')') }

  public override fun fromJson(reader: JsonReader):
      SegmentDownloadHandler.NodrSegmentDownloadParams {
    var type: String? = null
    var segmentId: String? = null
    var url: String? = null
    // Nullable locals let a missing field be told apart from a present value, such as a timeout of
    // 0.
    var timeout: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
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
        3 -> {
          // A null timeout fails here. There is no default, so a zero must be sent explicitly.
          timeout = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeout", "timeout",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence checks run in the order type, segmentId, url, timeout, and the first missing field
    // in that order is the one reported.
    return SegmentDownloadHandler.NodrSegmentDownloadParams(
        type = type ?: throw Util.missingProperty("type", "type", reader),
        segmentId = segmentId ?: throw Util.missingProperty("segmentId", "segmentId", reader),
        url = url ?: throw Util.missingProperty("url", "url", reader),
        timeout = timeout ?: throw Util.missingProperty("timeout", "timeout", reader)
    )
  }

  public override fun toJson(writer: JsonWriter,
      value_: SegmentDownloadHandler.NodrSegmentDownloadParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("segmentId")
    stringAdapter.toJson(writer, value_.segmentId)
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("timeout")
    // The timeout is written as a JSON number after the three strings, following the same order as
    // options.
    longAdapter.toJson(writer, value_.timeout)
    writer.endObject()
  }
}
