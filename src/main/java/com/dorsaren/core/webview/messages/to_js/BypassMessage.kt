/*
 * Defines the bypass message, which hands request id, params and type to NativeSendMessage and
 * nests a Params type holding url and cleanedUrl that serializes itself through the adapter Moshi
 * resolves for it.
 */
package com.dorsaren.core.webview.messages.to_js

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeSendMessage

public class BypassMessage(
  requestId: String,
  params: JsonRepresented,
  type: String,
) : NativeSendMessage(requestId, params, type) {

  @JsonClass(generateAdapter = true)
  class Params(
    val url: String,
    val cleanedUrl: String,
  ) : JsonRepresented {
    override fun toJson(moshi: Moshi): String {
      return moshi.adapter<Params>(Params::class.java, Util.NO_ANNOTATIONS, null).toJson(this)
    }
  }
}
