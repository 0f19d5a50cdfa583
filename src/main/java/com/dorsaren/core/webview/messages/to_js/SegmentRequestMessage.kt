/*
 * Defines the segment request message and its params. The params carry url, cleanedUrl,
 * segmentType, timeslot, quality and bufferSize, and they serialize through the adapter Moshi
 * resolves for the params class. The params compare and hash on all six fields. The message itself
 * keeps whatever equality NativeSendMessage gives it and only adds its own toString.
 */
package com.dorsaren.core.webview.messages.to_js

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeSendMessage

public class SegmentRequestMessage(
  requestId: String,
  params: JsonRepresented,
  type: String,
) : NativeSendMessage(requestId, params, type) {
  @JsonClass(generateAdapter = true)
  public class SegmentRequestParams(
    public val url: String,
    public val cleanedUrl: String,
    public val segmentType: Int,
    public val timeslot: Long,
    public val quality: Int,
    public val bufferSize: Long,
  ) : JsonRepresented {

    override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other !is SegmentRequestParams) {
        return false
      }
      if (url != other.url) {
        return false
      }
      if (cleanedUrl != other.cleanedUrl) {
        return false
      }
      if (segmentType != other.segmentType) {
        return false
      }
      if (timeslot != other.timeslot) {
        return false
      }
      if (quality != other.quality) {
        return false
      }
      return bufferSize == other.bufferSize
    }

    override fun hashCode(): Int {
      // Fields fold in declaration order, each step multiplying by 31 before adding, so equal
      // params always hash alike.
      var result = url.hashCode()
      result = result * 31 + cleanedUrl.hashCode()
      result = result * 31 + segmentType.hashCode()
      result = result * 31 + timeslot.hashCode()
      result = result * 31 + quality.hashCode()
      result = result * 31 + bufferSize.hashCode()
      return result
    }

    override fun toJson(moshi: Moshi): String {
      return moshi.adapter<SegmentRequestParams>(SegmentRequestParams::class.java, Util.NO_ANNOTATIONS, null).toJson(this)
    }

    /**
     * The summary leaves out quality and bufferSize.
     */
    override fun toString(): String {
      return "{url:$url, cleanUrl:$cleanedUrl, type:$segmentType}, timeslot:$timeslot"
    }
  }

  /**
   * Includes requestId, which the params summary lacks.
   */
  override fun toString(): String {
    return "SegmentRequestMessage(requestId:$requestId params=$params)"
  }
}
