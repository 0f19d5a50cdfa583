/*
 * Holds one broadcast's details as Gson reads them from JSON, keyed by the `@SerializedName`
 * names. Its three nested types carry the event, name/value properties and age rating. The
 * highlight, future and past lists are stored nullable and private, and the public getters expose
 * them as lists that are never null. The extension functions in BroadcastModels.kt build labels
 * and pick a sport from these fields.
 */
package tv.beltenia.app.sport.models

import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class BroadcastDetails(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("shortName")
    val shortName: String?,
    @SerializedName("event")
    val event: Event,
    @SerializedName("startTime")
    val startTime: Int,
    @SerializedName("endTime")
    val endTime: Int,
    @SerializedName("lapName")
    val lapName: String?,
    @SerializedName("referees")
    val referees: String?,
    @SerializedName("place")
    val place: String?,
    @SerializedName("members")
    val members: List<Member>?,
    @SerializedName("actions")
    val actions: List<Action>?,
    @SerializedName("purchased")
    val isPurchased: Boolean?,
    @SerializedName("sport")
    val sport: Sport?,
    @SerializedName("images")
    val images: SportImages?,
    @SerializedName("description")
    val description: String?,
    @SerializedName("properties")
    val properties: List<Property>,
    @SerializedName("channel")
    val channel: String?,
    @SerializedName("channelLogo")
    val channelLogo: String?,
    @SerializedName("channelLogoDark")
    val channelLogoDark: String?,
    @SerializedName("ageRestriction")
    val ageRestriction: AgeRestrictionInfo?,
    @SerializedName("telecastId")
    private val telecastId: String?,
    @SerializedName("highlights")
    private val rawHighlights: List<Highlight>?,
    @SerializedName("futures")
    private val rawFutures: List<Broadcast>?,
    @SerializedName("past")
    private val rawPast: List<Broadcast>?
) {
    // When the JSON leaves out "highlights" or sends null, this gives an empty list, so callers
    // need no null check. It is computed on each read and nothing is cached.
    val highlights: List<Highlight>
        get() = rawHighlights ?: emptyList()

    // Empty when "futures" is absent. resolveSport() searches this list together with past.
    val futures: List<Broadcast>
        get() = rawFutures ?: emptyList()

    // Empty when "past" is absent, the same as futures.
    val past: List<Broadcast>
        get() = rawPast ?: emptyList()

    data class Event(
        @SerializedName("id")
        var id: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("sport")
        var sport: Sport?,
        @SerializedName("images")
        var images: SportImages?
    )

    // value is read through BroadcastPropertyValueDeserializer, not Gson's default String
    // handling, and it can still be null.
    data class Property(
        @SerializedName("name")
        var name: String,
        @SerializedName("value")
        @JsonAdapter(BroadcastPropertyValueDeserializer::class)
        var value: String?
    )

    // Every field defaults to null. formatChannelAndAge() prefers name and uses level, the age
    // itself, only when name is blank or missing.
    data class AgeRestrictionInfo(
        @SerializedName("level")
        val level: Int? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("desc")
        private val description: String? = null
    )
}
