/*
 * Holds the full detail payload for one title, filled by Gson through the SerializedName keys and
 * passed between Android components through hand-written Parcelable code. Derived properties pick
 * an image URL from fallback chains, join the metadata line, and build a playback-ordered copy of
 * the seasons. Episode logic works together: getResumeEpisode defers first to
 * getFirstPromoEpisode, then to a viewing state, and finally to playbackSeasons. Every Parcel
 * constructor here must read values in exactly the order its writeToParcel writes them. Nullable
 * objects and lists carry an int presence flag, and lists carry a size before their items.
 */
package tv.beltenia.app.serials.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.parcelableCreator
import tv.beltenia.app.pin.AgeRestriction

/**
 * Being a data class, equals, hashCode, toString and copy cover only these constructor properties,
 * so the body property type is left out of all of them.
 */
data class SerialDetails(
    @SerializedName("serial") val isSerial: Boolean,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("originalName") val originalName: String?,
    @SerializedName("thumbnail") val thumbnail: String,
    @SerializedName("images") val images: Images,
    @SerializedName("rating") val rating: List<Rating>,
    @SerializedName("genre") val genre: List<String>?,
    @SerializedName("description") val description: String?,
    @SerializedName("restriction") val restriction: String?,
    @SerializedName("country") val country: String?,
    @SerializedName("first") val year: String?,
    @SerializedName("properties") val properties: List<Property>?,
    @SerializedName("seasons") val seasons: List<Season>,
    @SerializedName("latest") val viewingStop: ViewingStop,
    @SerializedName("top") val recommendations: List<Serial>?,
    @SerializedName("library") val library: Library?,
    @SerializedName("persons") val actors: Actors?,
    @SerializedName("purchased") val isPurchased: Boolean,
    @SerializedName("isDesired") val isDesired: Boolean,
    @SerializedName("trailers") val trailers: List<Trailer>?,
    @SerializedName("pack") val pack: String?,
    @SerializedName("ageRestriction") val ageRestriction: RestrictionInfo?,
) : Parcelable {
    /**
     * Content type as the server names it (film or serial); read by analytics only and not
     * parcelled.
     */
    @SerializedName("type")
    var type: String? = null

    /**
     * Computed on every access from the current ageRestriction.
     */
    val isAdult: Boolean
        get() = ageRestriction?.restriction == AgeRestriction.ADULT

    /**
     * Built fresh on every read. Example: year "2019", country null, restriction "16+", genre
     * ["Drama", "Crime"] gives "2019, 16+, Drama, Crime". Only nulls are dropped, so an empty
     * string still takes its own slot between commas.
     */
    val propertiesString: String
        get() {
            // The list is typed String? so the nullable fields can go in as they are and the
            // genres can be appended after them.
            val filteredParts = mutableListOf(
                year,
                country,
                restriction,
            )

            // A null genre list adds nothing, and the smart cast is allowed because genre is a
            // val.
            if (genre != null) {
                filteredParts.addAll(genre)
            }

            return filteredParts.filterNotNull().joinToString(", ")
        }

    /**
     * Precedence is: promo episode, then the saved or derived viewing state, then the first
     * episode in playback order. Returns null only when no season has episodes.
     */
    fun getResumeEpisode(state: ViewingState?): Episode? {
        // While the title is not purchased and some episode is individually purchased, that
        // episode is returned whatever the viewing state says.
        getFirstPromoEpisode()?.let { return it }

        // A missing state or one recorded for another title is replaced by
        // ViewingState.from(this), and that result may itself be null.
        val actualState = when {
            state == null -> ViewingState.from(this)
            state.serialId != id -> ViewingState.from(this)
            else -> state
        }

        if (actualState != null) {
            // An episode id that is not found in seasons falls through to the first playback
            // episode below.
            findEpisode(actualState.episode.id)?.let { episode ->
                if (!actualState.isCompleted || !isSerial) {
                    return episode
                }

                // A finished episode of a serial resumes at the next one in playback order
                val allEpisodes = playbackSeasons.flatMap { it.episodes }
                // The index is taken in playback order, not in the raw server order.
                val currentIndex = allEpisodes.indexOfFirst { it.id == episode.id }
                // Example: playback order [S1E1, S1E2, S2E1]. A completed S1E2 resumes at S2E1. A
                // completed S2E1 has no successor, so getOrNull yields null and the call returns
                // S2E1 again.
                val nextEpisode = if (currentIndex != -1) allEpisodes.getOrNull(currentIndex + 1) else null
                return nextEpisode ?: episode
            }
        }

        // This is the lowest-numbered non-empty season and its lowest-numbered episode.
        return playbackSeasons.firstOrNull()?.episodes?.firstOrNull()
    }

    /**
     * Searches the raw seasons in server order, and the lazy sequence stops at the first id match.
     * With duplicate ids, the earliest one in that order wins.
     */
    fun findEpisode(episodeId: String): Episode? {
        return seasons
            .asSequence()
            .flatMap { it.episodes.asSequence() }
            .firstOrNull { it.id == episodeId }
    }

    /**
     * Either the whole title is purchased or this single episode is.
     */
    fun isEpisodeAvailable(episode: Episode): Boolean = isPurchased || episode.isPurchased

    /**
     * Scans the raw seasons order, not playbackSeasons, so the "first" promo episode follows the
     * server's ordering.
     */
    fun getFirstPromoEpisode(): Episode? {
        return if (isPurchased) {
            null
        } else {
            seasons
                .asSequence()
                .flatMap { it.episodes.asSequence() }
                .firstOrNull { it.isPurchased }
        }
    }

    /**
     * Repeats the full scan on every call rather than caching the result.
     */
    fun isPromoMode(): Boolean = getFirstPromoEpisode() != null

    /**
     * The checks run in order and the first match wins. Example: title not purchased, episode not
     * purchased, hasSubscription true gives SUBSCRIPTION. The same case with hasSubscription false
     * gives NONE.
     */
    fun getEpisodeAccessLabel(
        episode: Episode,
        hasSubscription: Boolean,
    ): EpisodeAccessLabel {
        if (isPurchased) return EpisodeAccessLabel.NONE
        if (episode.isPurchased) return EpisodeAccessLabel.WATCH_FREE
        return if (hasSubscription) EpisodeAccessLabel.SUBSCRIPTION else EpisodeAccessLabel.NONE
    }

    /**
     * True only for the promo episode itself, and only if some later episode in raw season order
     * is still locked.
     */
    fun shouldShowPromoSubscriptionOffer(episode: Episode): Boolean {
        val promoEpisode = getFirstPromoEpisode() ?: return false
        // Any other episode, even another free one, never triggers the offer.
        if (promoEpisode.id != episode.id) return false

        val allEpisodes = seasons
            .flatMap { season -> season.episodes }
        val promoIndex = allEpisodes.indexOfFirst { it.id == promoEpisode.id }
        if (promoIndex == -1) return false

        // Example: [E1 free, E2 free, E3 locked] with E1 as the promo gives [E2, E3], and since E3
        // is locked the result is true. If every later episode is free, or E1 is the last episode,
        // the result is false.
        val remainingEpisodes = allEpisodes.drop(promoIndex + 1)
        return remainingEpisodes.isNotEmpty() && remainingEpisodes.any { !it.isPurchased }
    }

    /**
     * Fallback chain: cover, then thumbnail, then poster. Poster is returned even when it is null
     * or empty.
     */
    val availableCover: String?
        get() {
            if (!images.cover.isNullOrEmpty()) {
                return images.cover
            }

            if (thumbnail.isNotEmpty()) {
                return thumbnail
            }

            return images.poster
        }

    /**
     * Wide variant of the chain: fullHd, then cover, then thumbnail, then posterLarge, then
     * poster. Only the last step may yield null or an empty string.
     */
    val availableWideCover: String?
        get() {
            if (!images.fullHd.isNullOrEmpty()) {
                return images.fullHd
            }

            if (!images.cover.isNullOrEmpty()) {
                return images.cover
            }

            if (thumbnail.isNotEmpty()) {
                return thumbnail
            }

            if (!images.posterLarge.isNullOrEmpty()) {
                return images.posterLarge
            }

            return images.poster
        }

    /**
     * Recomputed and copied on every read, and getResumeEpisode can read it twice. Seasons sort by
     * number with ties kept in server order via the original index. Example: numbers [2, 1, 1]
     * become [1 (first), 1 (second), 2]. Episodes are then sorted by number, and empty seasons are
     * dropped.
     */
    val playbackSeasons: List<Season>
        get() = seasons
            .withIndex()
            .sortedWith(
                compareBy<IndexedValue<Season>> { it.value.number }
                    .thenBy { it.index },
            )
            .map { indexedSeason ->
                val season = indexedSeason.value
                // Copying leaves the original seasons untouched, so findEpisode and the promo
                // logic still see server order.
                season.copy(
                    episodes = season.episodes.sortedBy { it.number },
                )
            }
            .filter { it.episodes.isNotEmpty() }

    /**
     * Parcels one nullable string. broadcastId is a var and feeds hashCode, so changing it while
     * the object sits in a hashed collection changes its hash.
     */
    class ViewingStop(
        @SerializedName("broadcastId") var broadcastId: String?,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(broadcastId)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Comparing javaClass means an instance of a subclass is never equal to a plain
         * ViewingStop.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // After this check, other is known to be a non-null ViewingStop, so the cast below
            // cannot fail.
            if (javaClass != other?.javaClass) return false

            other as ViewingStop

            return broadcastId == other.broadcastId
        }

        override fun hashCode(): Int {
            return broadcastId?.hashCode() ?: 0
        }

        override fun toString(): String = "ViewingStop(broadcastId=$broadcastId)"

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ViewingStop> {
                override fun createFromParcel(parcel: Parcel): ViewingStop {
                    return ViewingStop(parcel)
                }

                override fun newArray(size: Int): Array<ViewingStop?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Four optional image URLs, and the fallback getters of the outer class read them.
     */
    class Images(
        @SerializedName("kino-cover") val cover: String?,
        @SerializedName("kino-poster") val poster: String?,
        @SerializedName("kino-poster-large") val posterLarge: String?,
        @SerializedName("fullhd") val fullHd: String?,
    ) : Parcelable {
        /**
         * Read order cover, poster, posterLarge, fullHd matches the write order in writeToParcel.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cover)
            parcel.writeString(poster)
            parcel.writeString(posterLarge)
            parcel.writeString(fullHd)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Images

            if (cover != other.cover) return false
            if (poster != other.poster) return false
            if (posterLarge != other.posterLarge) return false
            if (fullHd != other.fullHd) return false

            return true
        }

        /**
         * Uses the usual 31-multiplier fold over the same four fields that equals compares, with a
         * null counting as 0.
         */
        override fun hashCode(): Int {
            var result = cover?.hashCode() ?: 0
            result = 31 * result + (poster?.hashCode() ?: 0)
            result = 31 * result + (posterLarge?.hashCode() ?: 0)
            result = 31 * result + (fullHd?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String =
            "Images(cover=$cover, poster=$poster, posterLarge=$posterLarge, fullHd=$fullHd)"

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Images> {
                override fun createFromParcel(parcel: Parcel) = Images(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Images>(size)
            }
        }
    }

    /**
     * A named group of actors. On the wire the name comes first, then the item count, then each
     * Actor.
     */
    class Actors(
        @SerializedName("name") val name: String,
        @SerializedName("items") val items: List<Actor>,
    ) : Parcelable {
        /**
         * The non-null assertion holds only because writeToParcel always writes a non-null name.
         * List(n) then reads exactly n Actor records in sequence.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            List(parcel.readInt()) { Actor.CREATOR.createFromParcel(parcel) },
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeInt(items.size)
            items.forEach { it.writeToParcel(parcel, flags) }
        }

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Actors

            if (name != other.name) return false
            if (items != other.items) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + items.hashCode()
            return result
        }

        override fun toString(): String = "Actors(name=$name, items=$items)"

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Actors> {
                override fun createFromParcel(parcel: Parcel) = Actors(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Actors>(size)
            }
        }
    }

    /**
     * A name/value pair with both parts required, so reading a null string here throws.
     */
    class Property(
        @SerializedName("name") val name: String,
        @SerializedName("value") val value: String,
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
            parcel.writeString(value)
        }

        override fun describeContents() = 0

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as Property

            if (name != other.name) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = name.hashCode()
            result = 31 * result + value.hashCode()
            return result
        }

        override fun toString(): String = "Property(name=$name, value=$value)"

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Property> {
                override fun createFromParcel(parcel: Parcel) = Property(parcel)
                override fun newArray(size: Int) = arrayOfNulls<Property>(size)
            }
        }
    }

    /**
     * Wraps an optional AgeRestriction level, which isAdult compares against AgeRestriction.ADULT,
     * together with an optional display name.
     */
    class RestrictionInfo(
        @SerializedName("level") val restriction: AgeRestriction?,
        @SerializedName("name") val name: String?,
    ) : Parcelable {

        /**
         * A 0 flag means no restriction was written. Otherwise the AgeRestriction record follows,
         * and the name is read after it in both cases.
         */
        constructor(parcel: Parcel) : this(
            restriction = if (parcel.readInt() == 0) null else AgeRestriction.CREATOR.createFromParcel(parcel),
            parcel.readString(),
        )

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as RestrictionInfo

            if (restriction != other.restriction) return false
            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            var result = restriction?.hashCode() ?: 0
            // The Kotlin Any?.hashCode() extension returns 0 for a null name, so no explicit null
            // check is needed.
            result = 31 * result + name.hashCode()
            return result
        }

        override fun toString(): String = "RestrictionInfo(restriction=$restriction, name=$name)"

        override fun describeContents() = 0

        /**
         * Writes the presence flag before the restriction so the constructor above knows whether
         * to read one.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (restriction == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                restriction.writeToParcel(parcel, flags)
            }

            parcel.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RestrictionInfo> {
                override fun createFromParcel(parcel: Parcel) = RestrictionInfo(parcel)
                override fun newArray(size: Int) = arrayOfNulls<RestrictionInfo>(size)
            }
        }
    }

    /**
     * Mirrors writeToParcel field for field. Adding, removing or reordering a value on one side
     * without the other shifts every later read.
     */
    constructor(parcel: Parcel) : this(
        isSerial = parcel.readInt() != 0,
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        originalName = parcel.readString(),
        thumbnail = parcel.readString()!!,
        images = Images.CREATOR.createFromParcel(parcel),
        rating = List(parcel.readInt()) { Rating.CREATOR.createFromParcel(parcel) },
        genre = parcel.createStringArrayList(),
        description = parcel.readString(),
        restriction = parcel.readString(),
        country = parcel.readString(),
        year = parcel.readString(),
        properties = if (parcel.readInt() != 0) {
            // The second int is the list size, which only follows a flag of 1.
            List(parcel.readInt()) { Property.CREATOR.createFromParcel(parcel) }
        } else {
            null
        },
        seasons = List(parcel.readInt()) { Season.CREATOR.createFromParcel(parcel) },
        viewingStop = ViewingStop.CREATOR.createFromParcel(parcel),
        recommendations = if (parcel.readInt() != 0) {
            List(parcel.readInt()) { Serial.CREATOR.createFromParcel(parcel) }
        } else {
            null
        },
        library = if (parcel.readInt() != 0) {
            Library.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        actors = if (parcel.readInt() != 0) {
            Actors.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
        isPurchased = parcel.readInt() != 0,
        isDesired = parcel.readInt() != 0,
        trailers = if (parcel.readInt() != 0) {
            // parcelableCreator from kotlinx.parcelize looks up the CREATOR of Trailer, so each
            // Trailer is read with that class's own format.
            List(parcel.readInt()) { parcelableCreator<Trailer>().createFromParcel(parcel) }
        } else {
            null
        },
        pack = parcel.readString(),
        ageRestriction = if (parcel.readInt() != 0) {
            RestrictionInfo.CREATOR.createFromParcel(parcel)
        } else {
            null
        },
    )

    /**
     * Booleans go out as 1 or 0. genre needs no separate flag because writeStringList and
     * createStringArrayList encode a null list themselves.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isSerial) 1 else 0)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(originalName)
        parcel.writeString(thumbnail)
        images.writeToParcel(parcel, flags)
        parcel.writeInt(rating.size)
        rating.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeStringList(genre)
        parcel.writeString(description)
        parcel.writeString(restriction)
        parcel.writeString(country)
        parcel.writeString(year)
        // The smart cast to non-null works in this else branch because properties is a val.
        if (properties == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(properties.size)
            properties.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeInt(seasons.size)
        seasons.forEach { it.writeToParcel(parcel, flags) }
        // viewingStop and images are non-null, so they are written without a presence flag.
        viewingStop.writeToParcel(parcel, flags)
        if (recommendations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(recommendations.size)
            recommendations.forEach { it.writeToParcel(parcel, flags) }
        }
        if (library == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            library.writeToParcel(parcel, flags)
        }
        if (actors == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            actors.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isPurchased) 1 else 0)
        parcel.writeInt(if (isDesired) 1 else 0)
        if (trailers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(trailers.size)
            trailers.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(pack)
        if (ageRestriction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            ageRestriction.writeToParcel(parcel, flags)
        }
    }

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SerialDetails> {
            override fun createFromParcel(parcel: Parcel) = SerialDetails(parcel)
            override fun newArray(size: Int) = arrayOfNulls<SerialDetails>(size)
        }
    }
}
