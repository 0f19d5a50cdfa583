/*
 * Turns a JSON object into a Placeholder by copying each member's value, as a string, under its
 * key.
 */
package ru.valvoro.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Gson Placeholder deserializer
 */
class PlaceholderDeserializer : JsonDeserializer<Placeholder> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Placeholder {
        val map = mutableMapOf<String, String>()

        json.asJsonObject.entrySet().forEach {
            // Numbers and booleans become their string form, while a nested object or array makes
            // asString throw.
            val str = it.value.asString
            map.put(it.key, str)
        }

        return Placeholder(map)
    }
}
