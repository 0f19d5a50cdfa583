/*
 * Converts Traffic to and from a JSON object keyed size, count, time and speed, through Moshi Long
 * and Float adapters fetched once at construction. Reading collects each value in a nullable local
 * and builds Traffic only after the object closes. Writing emits the four fields in a fixed order.
 */
package com.dorsaren.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrafficJsonAdapter(moshi: Moshi) : JsonAdapter<Traffic>() {
  val options: JsonReader.Options = JsonReader.Options.of("size", "count", "time", "speed")

  val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "size")
  val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "speed")

  override fun fromJson(reader: JsonReader): Traffic {
    var local0: Long? = null
    var local1: Long? = null
    var local2: Long? = null
    var local3: Float? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the name's position in options (0 size through 3 speed), or -1 for a
      // name not listed.
      val index = reader.selectName(options)
      if (index != -1) {
        when (index) {
          0 -> {
            // A JSON null for a known key fails at once, and a repeated key overwrites the earlier
            // value.
            local0 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
          }

          1 -> {
            local1 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          }

          2 -> {
            local2 = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
          }

          3 -> {
            local3 = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed", "speed", reader)
          }
        }
      } else {
        // Unknown keys and their values are skipped, so extra fields in the input are tolerated.
        reader.skipName()
        reader.skipValue()
      }
    }
    reader.endObject()
    // If any of the four keys is absent from the object, construction fails with a
    // missing-property error instead of using a default.
    return Traffic(
      size = local0 ?: throw Util.missingProperty("size", "size", reader),

      count = local1 ?: throw Util.missingProperty("count", "count", reader),

      time = local2 ?: throw Util.missingProperty("time", "time", reader),

      speed = local3 ?: throw Util.missingProperty("speed", "speed", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Traffic?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("size")
    longAdapter.toJson(writer, value_.size)

    writer.name("count")
    longAdapter.toJson(writer, value_.count)

    writer.name("time")
    longAdapter.toJson(writer, value_.time)

    writer.name("speed")
    floatAdapter.toJson(writer, value_.speed)
    writer.endObject()
  }

  override fun toString() = "GeneratedJsonAdapter(Traffic)"
}
