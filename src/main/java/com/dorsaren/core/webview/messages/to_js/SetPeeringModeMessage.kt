/*
 * Outgoing native message; its nested params class serialises a peering mode to a JSON string
 * through Moshi.
 */
package com.dorsaren.core.webview.messages.to_js

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.dorsaren.core.PeeringMode
import com.dorsaren.core.webview.JsonRepresented
import com.dorsaren.core.webview.NativeSendMessage

class SetPeeringModeMessage(
    type: String,
    params: JsonRepresented,
    id: String
) : NativeSendMessage(
    type,
    params,
    id
) {

    @JsonClass(generateAdapter = true)
    class PeeringRequestModeParams(
        val mode: PeeringMode
    ) : JsonRepresented {

        /**
         * Looks up the adapter for this class from the given Moshi instance on every call.
         */
        override fun toJson(moshi: Moshi): String =
            moshi.adapter(PeeringRequestModeParams::class.java).toJson(this)
    }
}
