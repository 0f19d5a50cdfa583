/*
 * Builds MessageParams from JSON in source; create may return null or throw IOException.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.Moshi
import java.io.IOException
import okio.Buffer

interface MessageParamsFactory<T: MessageParams>{
    @Throws(IOException::class)
    fun create(moshi: Moshi, source: Buffer): MessageParams?
}
