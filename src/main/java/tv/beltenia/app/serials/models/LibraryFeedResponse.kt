package tv.beltenia.app.serials.models

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * A library feed as the server sends it: the rows under "groups", each naming its kind in "type".
 */
data class LibraryFeedResponse(
    @SerializedName("groups")
    @JsonAdapter(LibraryFeedResponse.FeedDeserializer::class)
    val feed: LibraryFeed,
) {

    /**
     * Turns the groups array into typed rows; a group of an unknown type is skipped.
     */
    class FeedDeserializer : JsonDeserializer<LibraryFeed> {
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LibraryFeed {
            val rows = ArrayList<LibraryRow>()
            json.asJsonArray.forEach { group ->
                val obj = group.asJsonObject
                val rowClass: Class<out LibraryRow>? = when (obj.get("type")?.takeIf { it.isJsonPrimitive }?.asString) {
                    TYPE_MOVIES -> MoviesRow::class.java
                    TYPE_CHANNELS -> ChannelsRow::class.java
                    TYPE_COLLECTIONS -> CollectionsRow::class.java
                    TYPE_GENRES -> GenresRow::class.java
                    TYPE_ACTORS -> ActorsRow::class.java
                    TYPE_RADIO -> RadioRow::class.java
                    TYPE_BOOKS -> BooksRow::class.java
                    TYPE_BANNERS -> BannersRow::class.java
                    else -> null
                }
                if (rowClass != null) {
                    rows.add(context.deserialize<LibraryRow>(obj, rowClass))
                }
            }
            return LibraryFeed(rows)
        }
    }

    companion object {
        const val TYPE_MOVIES = "movies"
        const val TYPE_CHANNELS = "channels"
        const val TYPE_COLLECTIONS = "collections"
        const val TYPE_GENRES = "genres"
        const val TYPE_ACTORS = "actors"
        const val TYPE_RADIO = "radio"
        const val TYPE_BOOKS = "books"
        const val TYPE_BANNERS = "banners"
    }
}
