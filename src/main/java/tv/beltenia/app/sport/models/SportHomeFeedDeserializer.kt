/*
 * Builds a SportHomeFeed from a JSON array of row objects through Gson. Each row's scalar fields
 * are read by hand into a base SportHomeRow with all four item lists empty. The row type then
 * picks which one list deserializeItems fills from the row's "items" array, and each element is
 * handed back to the Gson context. Banners are not read here, so the feed keeps its empty default.
 */
package tv.beltenia.app.sport.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import tv.beltenia.app.dvr.models.DvrTelecast

class SportHomeFeedDeserializer : JsonDeserializer<SportHomeFeed> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): SportHomeFeed {
        // The payload must be a JSON array of objects; Gson's asJsonArray and asJsonObject throw
        // otherwise.
        val arr = json.asJsonArray
        val rows = arr.mapNotNull { el ->
            val obj = el.asJsonObject

            // Absent keys fall back to empty strings, so a row with no type reaches the else
            // branch below and is dropped.
            val id = obj.get("id")?.asString ?: ""
            val name = obj.get("name")?.asString ?: ""
            val type = obj.get("type")?.asString ?: ""
            // total and deeplink also accept an explicit JSON null, giving 0 and null.
            val total = obj.get("total")?.takeIf { !it.isJsonNull }?.asInt ?: 0
            val deeplink = obj.get("deeplink")?.takeIf { !it.isJsonNull }?.asString

            val emptyHighlights = emptyList<SportHomeHighlight>()
            val emptyTelecasts = emptyList<DvrTelecast>()
            val emptyBroadcasts = emptyList<Broadcast>()
            val emptyChannels = emptyList<SportHomeChannel>()

            val baseRow = SportHomeRow(
                id = id,
                name = name,
                type = type,
                total = total,
                deeplink = deeplink,
                highlights = emptyHighlights,
                telecasts = emptyTelecasts,
                broadcasts = emptyBroadcasts,
                channels = emptyChannels,
            )

            // Only the item list matching the row type is filled; unknown types are dropped
            when (type) {
                "highlights" -> baseRow.copy(
                    highlights = deserializeItems(
                        element = obj.get("items"),
                        clazz = SportHomeHighlight::class.java,
                        context = context,
                    ),
                )
                "telecasts" -> baseRow.copy(
                    telecasts = deserializeItems(
                        element = obj.get("items"),
                        clazz = DvrTelecast::class.java,
                        context = context,
                    ),
                )
                "broadcasts" -> baseRow.copy(
                    broadcasts = deserializeItems(
                        element = obj.get("items"),
                        clazz = Broadcast::class.java,
                        context = context,
                    ),
                )
                "channels" -> baseRow.copy(
                    channels = deserializeItems(
                        element = obj.get("items"),
                        clazz = SportHomeChannel::class.java,
                        context = context,
                    ),
                )
                else -> null
            }
        }

        return SportHomeFeed(rows = rows)
    }

    private fun <T> deserializeItems(
        element: JsonElement?,
        clazz: Class<T>,
        context: JsonDeserializationContext,
    ): List<T> {
        // A missing or non-array "items" yields an empty list rather than an error, so such a row
        // is kept with no items.
        if (element == null || !element.isJsonArray) return emptyList()
        val arr = element.asJsonArray
        val out = ArrayList<T>(arr.size())
        for (item in arr) {
            // Each element goes back through the context, so any adapter registered for clazz
            // applies to it.
            out.add(context.deserialize(item, clazz))
        }
        return out
    }
}
