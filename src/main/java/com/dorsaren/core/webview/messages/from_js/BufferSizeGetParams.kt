/*
 * Parameters for a message with no payload; the factory ignores moshi and source and returns a new
 * empty instance.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.Moshi
import okio.Buffer

// BufferSizeGet carries no parameters
class BufferSizeGetParams : MessageParams {
    companion object Factory : MessageParamsFactory<BufferSizeGetParams> {
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            return BufferSizeGetParams()
        }
    }
}
