/*
 * Converts AbortSegmentMessageParams to and from a JSON object with a single segmentId key. The
 * class holds the id as a plain String, yet both directions route it through the adapter Moshi
 * supplies for SegmentId: reading unwraps SegmentId.value, and writing wraps the string in a new
 * SegmentId first.
 */
package com.dorsaren.core.webview.messages.to_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.SegmentId

public class AbortSegmentMessage_AbortSegmentMessageParamsJsonAdapter internal constructor(
  moshi: Moshi,
) : JsonAdapter<AbortSegmentMessage.AbortSegmentMessageParams>() {
  /**
   * In selectName, index 0 matches segmentId and any other key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("segmentId")

  private val segmentIdAdapter: JsonAdapter<SegmentId> =
      moshi.adapter(SegmentId::class.java, emptySet(), "segmentId")

  public override fun fromJson(reader: JsonReader): AbortSegmentMessage.AbortSegmentMessageParams {
    var segmentId: SegmentId? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated segmentId key overwrites the earlier value, so the last one read wins.
      when (reader.selectName(options)) {
        0 -> {
          segmentId = segmentIdAdapter.fromJson(reader)
          // An explicit JSON null fails here at once, while an absent key fails only after the
          // object ends.
          if (segmentId == null) {
            throw Util.unexpectedNull("segmentId", "segmentId", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (segmentId == null) {
      throw Util.missingProperty("segmentId", "segmentId", reader)
    }
    return AbortSegmentMessage.AbortSegmentMessageParams(
        segmentId = segmentId.value
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AbortSegmentMessage.AbortSegmentMessageParams?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("segmentId")
    segmentIdAdapter.toJson(writer, value_.segmentId.let(::SegmentId))
    writer.endObject()
  }

  public override fun toString(): String =
      "GeneratedJsonAdapter(AbortSegmentMessage.AbortSegmentMessageParams)"
}
