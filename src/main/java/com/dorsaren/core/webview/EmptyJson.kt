/*
 * A JsonRepresented that always yields an empty JSON object, ignoring the Moshi instance.
 */
package com.dorsaren.core.webview

import com.squareup.moshi.Moshi

internal object EmptyJson : JsonRepresented {
    override fun toJson(moshi: Moshi): String {
        return "{}"
    }

    override fun toString(): String {
        return "{}"
    }
}
