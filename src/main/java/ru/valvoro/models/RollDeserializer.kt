package ru.valvoro.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Gson Roll deserializer
 */
class RollDeserializer : JsonDeserializer<Roll> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Roll {
        val roll = if (json.isJsonObject) {
            val map = json.asJsonObject
                    .entrySet()
                    .map { it.key to it.value.asString }
                    .toMap()
                    .toMutableMap()
            
            // Read before removal so the promo URL stays out of the ordered list; a missing key
            // leaves promo null.
            val promo = json.asJsonObject.get("promo_url")?.asString
            map.remove("promo_url")

            // Shorter keys first, equal lengths in natural order
            val orderedMap = map.toSortedMap(compareBy<String> { it.length }.then(naturalOrder()))
            
            // Every entry becomes a com item, e.g. keys "a10","b","a2" order as "b","a10","a2".
            val arr = orderedMap.values.map { RollURLItem(it, RollItemType.com) }
            Roll(arr, promo)
        } else if (json.isJsonPrimitive) {
            val str = json.asString
            Roll(listOf(RollURLItem(str, RollItemType.com)))
        } else {
            Roll(listOf())
        }

        return roll
    }
}
