/*
 * Reads and writes BypassMessage.Params as a JSON object with url and cleanedUrl string keys.
 * Reading accepts the keys in any order, skips unknown keys, and checks for absent keys only after
 * the closing brace. Writing always emits url before cleanedUrl.
 */
package com.dorsaren.core.webview.messages.to_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BypassMessage_ParamsJsonAdapter internal constructor(
  moshi: Moshi,
) : JsonAdapter<BypassMessage.Params>() {
  private val options: JsonReader.Options = JsonReader.Options.of("url", "cleanedUrl")

  /**
   * One String adapter serves both fields; the url name only labels the lookup.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "url")

  public override fun fromJson(reader: JsonReader): BypassMessage.Params {
    var url: String? = null
    var cleanedUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // The order of the options sets the indexes: 0 is url, 1 is cleanedUrl, -1 is anything else,
      // so {"url":"a","x":1,"cleanedUrl":"b"} takes branches 0, -1, 1.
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
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // url is checked first, so an object missing both keys reports url.
    if (url == null) {
      throw Util.missingProperty("url", "url", reader)
    }
    if (cleanedUrl == null) {
      throw Util.missingProperty("cleanedUrl", "cleanedUrl", reader)
    }
    return BypassMessage.Params(
        url = url,
        cleanedUrl = cleanedUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BypassMessage.Params?) {
    // A null value is refused; callers that need null must wrap this adapter with nullSafe.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("url")
    stringAdapter.toJson(writer, value_.url)
    writer.name("cleanedUrl")
    stringAdapter.toJson(writer, value_.cleanedUrl)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(BypassMessage.Params)"
}
