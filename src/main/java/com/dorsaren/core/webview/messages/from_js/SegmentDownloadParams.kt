/*
 * Declares the sealed base for segment download messages, tagged by a type string. Its Factory
 * decodes a message body with whichever adapter the supplied Moshi resolves for this base type.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import okio.Buffer

/**
 * Messaging DTO.
 */
sealed class SegmentDownloadParams(val type: String) : SegmentParams {

    companion object Factory : MessageParamsFactory<SegmentDownloadParams> {
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            return moshi.adapter<SegmentDownloadParams>(SegmentDownloadParams::class.java, Util.NO_ANNOTATIONS, null)
                .fromJson(source)
        }
    }
}
