/*
 * Moshi adapter that converts BufferSizeResult to and from a JSON object with the single key
 * bufferSize, handing the number itself to Moshi's Long adapter.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.webview.handlers.BufferSizeGetHandler.BufferSizeResult

internal class BufferSizeGetHandler_BufferSizeResultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BufferSizeResult>() {
  /**
   * selectName matches keys against this list, returning 0 for bufferSize and -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bufferSize")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "bufferSize")

  override fun toString(): String = "GeneratedJsonAdapter(BufferSizeGetHandler.BufferSizeResult)"

  override fun fromJson(reader: JsonReader): BufferSizeResult {
    var bufferSize: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated bufferSize key overwrites the earlier value, so {"bufferSize":1,"bufferSize":2}
      // reads as 2; an explicit null value throws.
      when (reader.selectName(options)) {
        0 -> bufferSize = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bufferSize",
            "bufferSize", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BufferSizeResult(
        bufferSize = bufferSize ?: throw Util.missingProperty("bufferSize", "bufferSize", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: BufferSizeResult?) {
    // Null is rejected here; callers that need to write null must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bufferSize")
    longAdapter.toJson(writer, value_.bufferSize)
    writer.endObject()
  }
}
