/*
 * Models the detail payload for one telecast as Gson maps it from JSON, and carries it between
 * Android components as a Parcelable. Gson fills TelecastDetails and its nested RestrictionInfo
 * and TelecastRating types. The computed members isAdult, propertiesString, isFuture and
 * isNotExpired derive display and timing facts from those fields. Each writeToParcel and its
 * matching createFromParcel must keep the same field order, since the parcel carries no field
 * names, and nullable nested objects travel behind an int presence flag. equals, hashCode and
 * toString are written out by hand and cover every constructor property, private ones included.
 */
package tv.beltenia.app.channels.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import tv.beltenia.app.pin.AgeRestriction

/**
 * Timestamps are whole seconds stored as Int, matching the seconds-based comparisons in isFuture
 * and isNotExpired. Private properties are read only by the computed members, equals, hashCode,
 * toString and the parcel code.
 */
data class TelecastDetails(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("fullName") private val fullName: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("icon") val icon: String?,
    @SerializedName("rating") val rating: TelecastRating?,
    @SerializedName("genre") private val genres: List<String>?,
    @SerializedName("purchased") val purchased: Boolean,
    @SerializedName("series") private val series: String?,
    @SerializedName("year") private val year: String?,
    @SerializedName("country") private val country: String?,
    @SerializedName("ageRestriction") private val ageRestriction: RestrictionInfo?,
    @SerializedName("sDate") val startTimestamp: Int,
    @SerializedName("eDate") val endTimestamp: Int,
    @SerializedName("expire") private val expiryTimeSeconds: Int,
    @SerializedName("channelId") val channelId: String,
    @SerializedName("top") val recommendations: List<DetailsRecommendations>?,
) : Parcelable {

    /**
     * True only when ageRestriction and its level are both present and the level is
     * AgeRestriction.ADULT. A missing object or a missing level yields false.
     */
    val isAdult: Boolean
        get() = ageRestriction?.restriction == AgeRestriction.ADULT

    // Year, country, age restriction name and genres joined with ", ", skipping blank values.
    val propertiesString: String?
        get() {
            // The null result depends only on year, country and the restriction name. A telecast
            // with genres but none of these three still gets null, not a genre list.
            if (year == null && country == null && ageRestriction?.name == null) {
                return null
            }
            // listOfNotNull drops null entries, and genres are appended afterwards so they always
            // come last. For example, year "2019", country null, name "16+" and genres ["Drama"]
            // give "2019, 16+, Drama".
            val properties = listOfNotNull(year, country, ageRestriction?.name).toMutableList()
            genres?.let {
                properties.addAll(it)
            }
            // isNullOrEmpty does not trim, so whitespace-only values stay in the joined string.
            return properties.filterNot { it.isNullOrEmpty() }.joinToString(", ")
        }

    /**
     * Divides the current time by 1000 to compare in whole seconds. A telecast that starts in the
     * current second is not future.
     */
    fun isFuture(): Boolean = startTimestamp > System.currentTimeMillis() / 1000

    /**
     * True only strictly inside the start/end window. With start 1000 and end 2000, a current time
     * of 1500 gives true, while 1000 or 2000 gives false. expiryTimeSeconds plays no part here.
     */
    fun isNotExpired(): Boolean =
        startTimestamp < System.currentTimeMillis() / 1000 &&
            endTimestamp > System.currentTimeMillis() / 1000

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0
    /**
     * The write order here is the wire format that CREATOR.createFromParcel reads back. isAdult is
     * not written. It is derived from ageRestriction.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id and channelId are non-null, and createFromParcel reads both back with !!.
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(fullName)
        dest.writeString(description)
        dest.writeString(icon)

        // Nullable objects are preceded by a presence flag: 0 for null, 1 otherwise.
        if (rating == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            rating.writeToParcel(dest, flags)
        }

        // writeStringList writes a length first, using -1 for null, so createStringArrayList
        // restores a null list as null.
        dest.writeStringList(genres)
        // Booleans travel as ints. Any non-zero value reads back as true.
        dest.writeInt(if (purchased) 1 else 0)

        dest.writeString(series)
        dest.writeString(year)
        dest.writeString(country)

        if (ageRestriction == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            ageRestriction.writeToParcel(dest, flags)
        }

        // The three Int timestamps sit between ageRestriction and channelId on the wire. Inserting
        // or reordering a field here needs the same change in createFromParcel.
        dest.writeInt(startTimestamp)
        dest.writeInt(endTimestamp)
        dest.writeInt(expiryTimeSeconds)

        dest.writeString(channelId)

        // Recommendations use the presence flag, then an element count, then each element written
        // by DetailsRecommendations itself. createFromParcel repeats that count to read them back.
        if (recommendations == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(recommendations.size)
            for (recommendation in recommendations) {
                recommendation.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Wraps the JSON object whose "telecast" key holds the details. Gson sets the lateinit
     * property by reflection, and the private setter keeps other code from replacing it.
     */
    class Response {
        @SerializedName("telecast")
        lateinit var telecast: TelecastDetails
            private set

        /**
         * Reading telecast before it is set throws UninitializedPropertyAccessException, so
         * equals, hashCode and toString all need a populated Response.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Response) return false

            if (telecast != other.telecast) return false

            return true
        }

        override fun hashCode(): Int {
            return telecast.hashCode()
        }

        override fun toString(): String {
            return "Response(telecast=$telecast)"
        }
    }

    /**
     * Pairs the restriction level used by isAdult with the display name used by propertiesString.
     * Either may be absent in the JSON.
     */
    class RestrictionInfo(
        @SerializedName("level") val restriction: AgeRestriction?,
        @SerializedName("name") val name: String?,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * The level goes behind a presence flag and is written by AgeRestriction itself, then the
         * name follows. CREATOR reads them back in that order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (restriction == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                restriction.writeToParcel(dest, flags)
            }

            dest.writeString(name)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RestrictionInfo) return false

            if (restriction != other.restriction) return false
            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            // Uses the same multiply-by-31 scheme as the outer hashCode, with a null field
            // contributing 0.
            var result = restriction?.hashCode() ?: 0
            result = 31 * result + (name?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "RestrictionInfo(restriction=$restriction, name=$name)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RestrictionInfo> =
                object : Parcelable.Creator<RestrictionInfo> {
                    // Kotlin evaluates arguments left to right, so the flag and level are read
                    // before the name, matching writeToParcel.
                    override fun createFromParcel(source: Parcel): RestrictionInfo {
                        return RestrictionInfo(
                            if (source.readInt() == 0) null
                            else AgeRestriction.CREATOR.createFromParcel(source),
                            source.readString(),
                        )
                    }

                    override fun newArray(size: Int): Array<RestrictionInfo?> {
                        return arrayOfNulls(size)
                    }
                }
        }
    }

    /**
     * Holds two optional rating sources, kp and imdb, each wrapping a nullable Float.
     */
    class TelecastRating(
        @SerializedName("kp") val kp: Value?,
        @SerializedName("imdb") val imdb: Value?,
    ) : Parcelable {
        override fun describeContents(): Int = 0
        /**
         * kp is always written before imdb, each behind its own presence flag. A present Value
         * then adds its own flag, so a rating with a null float still takes two ints.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (kp == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                kp.writeToParcel(dest, flags)
            }

            if (imdb == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                imdb.writeToParcel(dest, flags)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TelecastRating) return false

            if (kp != other.kp) return false
            if (imdb != other.imdb) return false

            return true
        }

        override fun hashCode(): Int {
            var result = kp?.hashCode() ?: 0
            result = 31 * result + (imdb?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "TelecastRating(kp=$kp, imdb=$imdb)"
        }

        class Value(
            @SerializedName("rating") val rating: Float?,
        ) : Parcelable {
            override fun describeContents(): Int = 0
            /**
             * A null rating writes only the 0 flag. Otherwise flag 1 is followed by the float.
             */
            override fun writeToParcel(dest: Parcel, flags: Int) {
                if (rating == null) dest.writeInt(0)
                else {
                    dest.writeInt(1)
                    dest.writeFloat(rating)
                }
            }

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Value) return false

                if (rating != other.rating) return false

                return true
            }

            override fun hashCode(): Int {
                return rating?.hashCode() ?: 0
            }

            override fun toString(): String {
                return "Value(rating=$rating)"
            }

            /**
             * Naming the companion object CREATOR gives the class the static CREATOR field that
             * Android's Parcelable lookup expects.
             */
            companion object CREATOR : Parcelable.Creator<Value> {
                override fun createFromParcel(parcel: Parcel): Value {
                    return Value(if (parcel.readInt() == 0) null else parcel.readFloat())
                }

                override fun newArray(size: Int): Array<Value?> {
                    return arrayOfNulls(size)
                }
            }
        }


        companion object CREATOR : Parcelable.Creator<TelecastRating> {
            /**
             * Both flags are read in argument order, kp first, matching writeToParcel. Each flag
             * decides whether a nested Value is read at all.
             */
            override fun createFromParcel(parcel: Parcel): TelecastRating {
                return TelecastRating(
                    if (parcel.readInt() == 0) null else Value.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else Value.CREATOR.createFromParcel(parcel),
                )
            }

            override fun newArray(size: Int): Array<TelecastRating?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Compares all seventeen constructor properties, private ones included, in declaration order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TelecastDetails) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (fullName != other.fullName) return false
        if (description != other.description) return false
        if (icon != other.icon) return false
        if (rating != other.rating) return false
        if (genres != other.genres) return false
        if (purchased != other.purchased) return false
        if (series != other.series) return false
        if (year != other.year) return false
        if (country != other.country) return false
        if (ageRestriction != other.ageRestriction) return false
        if (startTimestamp != other.startTimestamp) return false
        if (endTimestamp != other.endTimestamp) return false
        if (expiryTimeSeconds != other.expiryTimeSeconds) return false
        if (channelId != other.channelId) return false
        if (recommendations != other.recommendations) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (genres?.hashCode() ?: 0)
        result = 31 * result + purchased.hashCode()
        result = 31 * result + (series?.hashCode() ?: 0)
        result = 31 * result + (year?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (ageRestriction?.hashCode() ?: 0)
        // Int fields are added directly, which gives the same value as their hashCode.
        result = 31 * result + startTimestamp
        result = 31 * result + endTimestamp
        result = 31 * result + expiryTimeSeconds
        result = 31 * result + channelId.hashCode()
        result = 31 * result + (recommendations?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TelecastDetails(id=$id, name=$name, fullName=$fullName, description=$description, " +
            "icon=$icon, rating=$rating, genres=$genres, purchased=$purchased, series=$series, " +
            "year=$year, country=$country, ageRestriction=$ageRestriction, " +
            "startTimestamp=$startTimestamp, endTimestamp=$endTimestamp, " +
            "expiryTimeSeconds=$expiryTimeSeconds, channelId=$channelId, recommendations=$recommendations)"
    }

    companion object CREATOR : Parcelable.Creator<TelecastDetails> {
        override fun createFromParcel(parcel: Parcel): TelecastDetails {
            // Named arguments are still evaluated in the order written here, and that order
            // matches the write order. A null id or channelId in the parcel fails with
            // NullPointerException at the !!.
            return TelecastDetails(
                id = parcel.readString()!!,
                name = parcel.readString(),
                fullName = parcel.readString(),
                description = parcel.readString(),
                icon = parcel.readString(),
                rating =
                if (parcel.readInt() == 0) null else TelecastRating.CREATOR.createFromParcel(parcel),
                genres = parcel.createStringArrayList(),
                purchased = parcel.readInt() != 0,

                series = parcel.readString(),
                year = parcel.readString(),
                country = parcel.readString(),

                ageRestriction =
                if (parcel.readInt() == 0) null else RestrictionInfo.CREATOR.createFromParcel(parcel),

                startTimestamp = parcel.readInt(),
                endTimestamp = parcel.readInt(),
                expiryTimeSeconds = parcel.readInt(),
                channelId = parcel.readString()!!,

                recommendations =
                if (parcel.readInt() == 0) null
                else {
                    buildList {
                        // The count read here is the size written after the presence flag. A count
                        // of zero yields an empty list, not null.
                        repeat(parcel.readInt()) {
                            add(DetailsRecommendations.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<TelecastDetails?> {
            return arrayOfNulls(size)
        }
    }
}
