/*
 * Describes a failure reply carrying status, which defaults to "fail", a numeric code and a
 * reason, and turns itself into JSON through a Moshi adapter.
 */
package com.dorsaren.core.webview.handlers

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.webview.JsonRepresented

@JsonClass(generateAdapter = true)
internal data class JsHandlerError(
    val status: String = "fail",
    val code: Int,
    val reason: String
) : JsonRepresented {

    override fun toJson(moshi: Moshi): String =
        moshi.adapter<JsHandlerError>(JsHandlerError::class.java, Util.NO_ANNOTATIONS, null).toJson(this)
}
