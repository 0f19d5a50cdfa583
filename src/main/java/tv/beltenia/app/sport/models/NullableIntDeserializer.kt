/*
 * Turns a JSON value into an Int, giving null for JSON null, objects, arrays and non-integer text.
 */
package tv.beltenia.app.sport.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

internal class NullableIntDeserializer : JsonDeserializer<Int?> {
    override fun deserialize(
        element: JsonElement?,
        type: Type?,
        jsonDeserializationContext: JsonDeserializationContext?
    ): Int? {
        // A number 12 or a string "12" both read as 12 through asString, while "12.5" gives null.
        return element
            ?.takeIf { !it.isJsonNull }
            ?.takeIf { it.isJsonPrimitive }
            ?.let { it.asString?.toIntOrNull() }
    }
}
