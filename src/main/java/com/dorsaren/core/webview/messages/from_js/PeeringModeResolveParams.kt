/*
 * Wraps the PeeringMode carried by a resolve message as MessageParams, and the companion factory
 * parses it from a buffered JSON payload.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.PeeringMode
import okio.Buffer

@JsonClass(generateAdapter = true)
class PeeringModeResolveParams(
    val mode: PeeringMode
) : MessageParams {

    companion object Factory : MessageParamsFactory<PeeringModeResolveParams> {
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            val adapter: JsonAdapter<PeeringModeResolveParams> = moshi.adapter(
                PeeringModeResolveParams::class.java,
                Util.NO_ANNOTATIONS,
                null
            )
            return adapter.fromJson(source)
        }
    }
}
