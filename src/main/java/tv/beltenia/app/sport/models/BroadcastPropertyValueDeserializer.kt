/*
 * Turns any JSON property value into a String or null for Gson. Primitives become their string
 * form, objects become their JSON text, and arrays become a comma-separated join.
 */
package tv.beltenia.app.sport.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class BroadcastPropertyValueDeserializer : JsonDeserializer<Any?> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Any? {
        if (json == null || json.isJsonNull) return null
        if (json.isJsonArray) {
            val items = buildList {
                json.asJsonArray.forEach { element ->
                    val value = when {
                        element.isJsonNull -> null
                        element.isJsonPrimitive -> element.asString
                        else -> element.toString()
                    }
                    // Nulls inside an array are dropped, so [1, null, "a"] becomes "1, a".
                    if (value != null) add(value)
                }
            }
            // An empty array, or one holding only nulls or blanks, yields null rather than an
            // empty string.
            return items.joinToString(", ").takeIf { it.isNotBlank() }
        }
        return if (json.isJsonPrimitive) json.asString else json.toString()
    }
}
