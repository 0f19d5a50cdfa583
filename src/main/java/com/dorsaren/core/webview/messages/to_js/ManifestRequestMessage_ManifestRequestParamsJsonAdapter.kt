/*
 * Converts ManifestRequestParams to and from a JSON object with url, cleanedUrl, timeslot and
 * segmentType. fromJson reads keys in any order into nullable locals, skips unknown keys, and
 * rejects explicit nulls at once. It reports absent keys only after the object closes, checking
 * url, cleanedUrl, timeslot and then segmentType. toJson writes the four keys in that same fixed
 * order, which differs from the constructor's order of segmentType, timeslot, url, cleanedUrl.
 */
package com.dorsaren.core.webview.messages.to_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ManifestRequestMessage_ManifestRequestParamsJsonAdapter internal constructor(
  moshi: Moshi,
) : JsonAdapter<ManifestRequestMessage.ManifestRequestParams>() {
  /**
   * Indexes 0 to 3 follow this list and pick the when branches below.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("url", "cleanedUrl", "timeslot", "segmentType")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "url")

  /**
   * timeslot is read as a JSON number into Long, and segmentType below into Int; a value that does
   * not fit the target type makes the read fail.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timeslot")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.java, emptySet(), "segmentType")

  public override fun fromJson(reader: JsonReader): ManifestRequestMessage.ManifestRequestParams {
    var url: String? = null
    var cleanedUrl: String? = null
    // Each nullable local shows whether its key was seen; a repeated key overwrites the earlier
    // value, so the last one wins.
    var timeslot: Long? = null
    var segmentType: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          url = stringAdapter.fromJson(reader)
          if (url == null) {
            throw Util.unexpectedNull("url", "url", reader)
          }
        }
        1 -> {
          cleanedUrl = stringAdapter.fromJson(reader)
          if (cleanedUrl == null) {
            throw Util.unexpectedNull("cleanedUrl", "cleanedUrl", reader)
          }
        }
        2 -> {
          timeslot = longAdapter.fromJson(reader)
          if (timeslot == null) {
            throw Util.unexpectedNull("timeslot", "timeslot", reader)
          }
        }
        3 -> {
          segmentType = intAdapter.fromJson(reader)
          if (segmentType == null) {
            throw Util.unexpectedNull("segmentType", "segmentType", reader)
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
    // For example, {"url":"u","cleanedUrl":"c","timeslot":5} passes the first three checks and
    // fails at segmentType as a missing property.
    if (url == null) {
      throw Util.missingProperty("url", "url", reader)
    }
    if (cleanedUrl == null) {
      throw Util.missingProperty("cleanedUrl", "cleanedUrl", reader)
    }
    if (timeslot == null) {
      throw Util.missingProperty("timeslot", "timeslot", reader)
    }
    if (segmentType == null) {
      throw Util.missingProperty("segmentType", "segmentType", reader)
    }
    return ManifestRequestMessage.ManifestRequestParams(
        url = url,
        cleanedUrl = cleanedUrl,
        timeslot = timeslot,
        segmentType = segmentType
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ManifestRequestMessage.ManifestRequestParams?) {
    if (value_ == null) {
      // Null input is refused; wrap this adapter with nullSafe to allow it.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("cleanedUrl")
    stringAdapter.toJson(writer, value_.cleanedUrl)
    writer.name("timeslot")
    longAdapter.toJson(writer, value_.timeslot)
    writer.name("segmentType")
    intAdapter.toJson(writer, value_.segmentType)
    writer.endObject()
  }

  public override fun toString(): String =
      "GeneratedJsonAdapter(ManifestRequestMessage.ManifestRequestParams)"
}
