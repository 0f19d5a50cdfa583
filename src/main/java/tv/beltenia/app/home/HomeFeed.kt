package tv.beltenia.app.home

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import java.lang.reflect.Type

/**
 * The rows of the home screen in server order. Read from the "groups" array, each group naming
 * its kind in "type"; groups of an unknown type are skipped.
 */
@JsonAdapter(HomeFeed.Deserializer::class)
data class HomeFeed(
    val rows: List<ContentRow>,
) {

    class Deserializer : JsonDeserializer<HomeFeed> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): HomeFeed {
            val groups = if (json.isJsonArray) json.asJsonArray else json.asJsonObject.getAsJsonArray("groups")
            val rows = groups.mapNotNull { group ->
                val obj = group.asJsonObject
                val rowClass: Class<out ContentRow>? = when (obj.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
                    TYPE_CONTINUE_WATCHING -> ContinueWatchingRow::class.java
                    TYPE_MOVIES -> MoviesRow::class.java
                    TYPE_LIBRARIES -> LibrariesRow::class.java
                    TYPE_CHANNELS -> PopularChannelsRow::class.java
                    TYPE_TELECASTS -> TelecastsRow::class.java
                    TYPE_FREE -> FreeContentRow::class.java
                    TYPE_BANNERS -> BannersRow::class.java
                    else -> null
                }
                rowClass?.let { context.deserialize<ContentRow>(obj, it) }
            }
            return HomeFeed(rows)
        }
    }

    companion object {
        const val TYPE_CONTINUE_WATCHING = "continue_watching"
        const val TYPE_MOVIES = "movies"
        const val TYPE_LIBRARIES = "libraries"
        const val TYPE_CHANNELS = "channels"
        const val TYPE_TELECASTS = "telecasts"
        const val TYPE_FREE = "free"
        const val TYPE_BANNERS = "banners"
    }
}
