/*
 * Holds only a Factory that decodes a message body into StatDetails through Moshi. The class
 * itself has no state, so callers receive StatDetails as the MessageParams.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.StatDetails
import okio.Buffer

/**
 * Messaging DTO.
 */
internal class SegmentStatDetailsParams {

    companion object Factory : MessageParamsFactory<StatDetails> {
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            return moshi.adapter<StatDetails>(StatDetails::class.java, Util.NO_ANNOTATIONS, null)
                .fromJson(source)
        }
    }
}
