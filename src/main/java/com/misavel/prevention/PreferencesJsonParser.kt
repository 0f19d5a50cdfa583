/*
 * Converts session state to and from JSON; only MainPreferences is encoded, and decoding falls
 * back to MainPreferences.EMPTY.
 */
package com.misavel.prevention

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class PreferencesJsonParser: SessionCodec {

    /**
     * Unknown keys are skipped, so JSON with extra fields still decodes instead of failing.
     */
    val json = Json {
        ignoreUnknownKeys = true
    }

    /**
     * Any decode failure, such as malformed or empty input, yields MainPreferences.EMPTY instead
     * of throwing.
     */
    override fun decode(str: String): SessionState {
        return runCatching {
            json.decodeFromString<MainPreferences>(str)
        }.getOrNull() ?: MainPreferences.EMPTY
    }

    override fun encode(preferences: SessionState): String {
        // Any other SessionState subtype encodes to an empty string, which decode turns back into
        // MainPreferences.EMPTY.
        return when(preferences) {
            is MainPreferences -> json.encodeToString(preferences)
            else -> ""
        }
    }
}
