/*
 * Defines the segment abort message: request id, params and type pass straight to
 * NativeSendMessage, and the nested params carry one segmentId that turns itself into JSON through
 * Moshi.
 */
package com.dorsaren.core.webview.messages.to_js

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeSendMessage

public class AbortSegmentMessage(
  requestId: String,
  params: JsonRepresented,
  type: String,
) : NativeSendMessage(requestId, params, type) {

  @JsonClass(generateAdapter = true)
  public class AbortSegmentMessageParams(
    public val segmentId: String
  ) : JsonRepresented {
    override fun toJson(moshi: Moshi): String {
      return moshi.adapter<AbortSegmentMessageParams>(AbortSegmentMessageParams::class.java, Util.NO_ANNOTATIONS, null).toJson(this)
    }
  }
}
