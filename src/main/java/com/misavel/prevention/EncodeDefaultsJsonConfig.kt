package com.misavel.prevention

import kotlinx.serialization.json.JsonBuilder

// Json builder configuration that also encodes default property values.
class EncodeDefaultsJsonConfig : Function1<JsonBuilder, Unit> {
    override fun invoke(builder: JsonBuilder) {
        // Without this, properties left at their default values would be left out of the JSON.
        builder.encodeDefaults = true
    }
}
