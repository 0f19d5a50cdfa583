/*
 * Hosts only a factory that parses a buffered JSON payload into a PeerConnectionId with Moshi and
 * returns it as MessageParams; the class itself holds no state.
 */
package com.dorsaren.core.webview.messages.from_js

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorsaren.core.PeerConnectionId
import okio.Buffer

class PeerConnectionParams {

    companion object Factory : MessageParamsFactory<PeerConnectionId> {
        override fun create(moshi: Moshi, source: Buffer): MessageParams? {
            val adapter: JsonAdapter<PeerConnectionId> = moshi.adapter(
                PeerConnectionId::class.java,
                Util.NO_ANNOTATIONS,
                null
            )
            return adapter.fromJson(source)
        }
    }
}
