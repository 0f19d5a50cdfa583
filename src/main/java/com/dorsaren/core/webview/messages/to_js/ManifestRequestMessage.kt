/*
 * Defines the manifest request message and its params. Equality for the message looks only at
 * params, so two messages with different request ids or types but equal params compare equal and
 * hash alike. The params in turn compare and hash all four of their fields and serialize through
 * Moshi.
 */
package com.dorsaren.core.webview.messages.to_js

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeSendMessage

public class ManifestRequestMessage(
  requestId: String,
  params: JsonRepresented,
  type: String,
) : NativeSendMessage(requestId, params, type) {

  override fun equals(other: Any?): Boolean {
    return other is ManifestRequestMessage && params == other.params
  }

  override fun hashCode(): Int {
    return params.hashCode()
  }

  override fun toString(): String {
    return "ManifestRequestMessage(params=$params)"
  }

  @JsonClass(generateAdapter = true)
  public class ManifestRequestParams(
    public val segmentType: Int,
    public val timeslot: Long,
    public val url: String,
    public val cleanedUrl: String,
  ) : JsonRepresented {
    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is ManifestRequestParams) {
        return false
      }
      if (url != other.url) {
        return false
      }
      if (cleanedUrl != other.cleanedUrl) {
        return false
      }
      if (timeslot != other.timeslot) {
        return false
      }
      return segmentType == other.segmentType
    }

    override fun hashCode(): Int {
      // The hash folds fields in the order url, cleanedUrl, timeslot, segmentType, multiplying by
      // 31 before each addition, and covers the same fields that equals compares.
      var result = url.hashCode()
      result = result * 31 + cleanedUrl.hashCode()
      result = result * 31 + timeslot.hashCode()
      result = result * 31 + segmentType.hashCode()
      return result
    }

    override fun toJson(moshi: Moshi): String {
      return moshi.adapter<ManifestRequestParams>(ManifestRequestParams::class.java, Util.NO_ANNOTATIONS, null).toJson(this)
    }

    /**
     * Builds a readable summary; toJson, not this text, produces the serialized form.
     */
    override fun toString(): String {
      return "{\"url\":$url, \"cleanedUrl\":$cleanedUrl, \"timeslot\":$timeslot, \"segmentType:${segmentType} }"
    }
  }
}
