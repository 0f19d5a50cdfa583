/*
 * Parameters carrying one optional connection id. The factory gets the ConnectionIdParams adapter
 * from Moshi and reads source, so a missing connectionId key and an explicit null both give null.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import okio.Buffer

@JsonClass(generateAdapter = true)
data class ConnectionIdParams(
    val connectionId: String?
) : MessageParams {
    companion object Factory : MessageParamsFactory<ConnectionIdParams> {
        @Throws(IOException::class)
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            return moshi.adapter<ConnectionIdParams>(ConnectionIdParams::class.java, Util.NO_ANNOTATIONS, null)
                .fromJson(source)
        }
    }
}
