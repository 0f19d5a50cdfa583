/*
 * Parses a Buffer of JSON into a StatTotalResult with a Moshi adapter that is looked up on every
 * call, and the companion factory returns it as a nullable MessageParams.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.StatTotalResult
import okio.Buffer

internal class SegmentStatTotalsParams {
    companion object Factory : MessageParamsFactory<StatTotalResult> {
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            val adapter = moshi.adapter<StatTotalResult>(StatTotalResult::class.java, Util.NO_ANNOTATIONS, null)
            return adapter.fromJson(source)
        }
    }
}
