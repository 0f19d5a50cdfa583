/*
 * Parameters holding a SparseIntArray of config values. The factory asks Moshi for an adapter for
 * this class, with no qualifier annotations, and reads the JSON text from source, consuming it.
 */
package com.dorsaren.core.webview.messages.from_js

import android.util.SparseIntArray
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import okio.Buffer

data class ConfigMessageParams(
    val configs: SparseIntArray
) : MessageParams {
    companion object Factory : MessageParamsFactory<ConfigMessageParams> {
        @Throws(IOException::class)
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            return moshi.adapter<ConfigMessageParams>(ConfigMessageParams::class.java, Util.NO_ANNOTATIONS, null)
                .fromJson(source)
        }
    }
}
