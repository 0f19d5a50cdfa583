/*
 * Shared Json instance that skips unknown keys instead of failing to decode.
 */
package com.misavel.prevention

import kotlinx.serialization.json.Json

class JsonConfig {
    val json =
        Json {
            ignoreUnknownKeys = true
        }
}
