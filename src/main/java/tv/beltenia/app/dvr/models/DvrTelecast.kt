/*
 * Models a recorded telecast that Gson parses from JSON and that Android components pass around as
 * a Parcelable. The Deserializer reads each JSON field by explicit key and stamps the new object
 * with the current wall-clock time as createTimeMillis. The expiry check and the time-left text
 * both measure elapsed time from that stamp, so "expire" is read as the seconds left at parse
 * time. The parcel constructor must read fields in exactly the order writeToParcel writes them,
 * with an int presence flag before each nullable nested rating.
 */
package tv.beltenia.app.dvr.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

import java.lang.reflect.Type

import tv.beltenia.app.R

/**
 * The SerializedName annotations only matter where Gson binds by reflection, because the
 * Deserializer reads keys by hand; createTimeMillis has no JSON key and comes either from parse
 * time or from a parcel.
 */
class DvrTelecast(
        @SerializedName("id") val id: String,
        @SerializedName("name") val name: String,
        @SerializedName("sDate") val startTimestamp: Int,
        @SerializedName("eDate") val endTimestamp: Int,
        @SerializedName("icon") val previewUrl: String,
        @SerializedName("channelId") val channelId: String,
        @SerializedName("channelName") val channelName: String,
        @SerializedName("limitations") val restriction: String,
        @SerializedName("expire") private val expiryTimeSeconds: Int,
        @SerializedName("purchased") private val isPurchased: Boolean,
        @SerializedName("rating") val rating: Rating?,
        @SerializedName("channelLogo") val channelLogo: String?,
        @SerializedName("channelLogoDark") val channelLogoDark: String?,
        @JvmField val createTimeMillis: Long
) : Parcelable {

    fun isPurchased(): Boolean {
        return isPurchased
    }

    /**
     * Subtracts the whole seconds elapsed since createTimeMillis from expiryTimeSeconds and is
     * true only while the result is strictly positive; e.g. expire 7200 parsed 1800 s ago gives
     * 5400, so true.
     */
    fun isNotExpired(): Boolean {
        val timePassedSeconds = ((System.currentTimeMillis() - createTimeMillis).toInt()) / 1000
        return (expiryTimeSeconds - timePassedSeconds) > 0
    }

    /**
     * Compares current Unix seconds with endTimestamp only, so a telecast that has not started yet
     * also counts as live.
     */
    fun isLive() = (System.currentTimeMillis() / 1000).toInt() < endTimestamp

    /**
     * Uses the same elapsed-time arithmetic as isNotExpired, so both agree on how much time is
     * left.
     */
    fun getFormattedExpireTime(context: Context): String {
        val timePassedSeconds = ((System.currentTimeMillis() - createTimeMillis).toInt()) / 1000
        val timeLeftSeconds = (expiryTimeSeconds - timePassedSeconds)
        val minutes = timeLeftSeconds / 60
        val hours = minutes / 60
        return when {
            // With an hour or more left, shows hours and leftover minutes: 5400 s gives 90
            // minutes, shown as 1 and 30. Below an hour, minutes are clamped to at least 1, so 30
            // s or a negative remainder shows 1.
            timeLeftSeconds >= 3600 -> context.getString(R.string.dvr_expiry_time_full, hours, minutes % 60)
            else -> context.getString(R.string.dvr_expiry_time_compact, if (minutes >= 1) minutes else 1)
        }
    }

    /**
     * Wraps one page of telecasts together with the hasNext flag read from the same JSON object.
     */
    data class Response(
            @SerializedName("hasNext") var hasNext: Boolean,
            @SerializedName("items") var items: List<DvrTelecast>
    )

    /**
     * Builds DvrTelecast by hand so it can add the parse timestamp. The required fields use
     * get(...).asX with no null check, so a missing key makes parsing fail. The two logo keys
     * accept either a missing key or a JSON null.
     */
    class Deserializer : JsonDeserializer<DvrTelecast> {

        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): DvrTelecast {
            val jsonObject = json.asJsonObject
            val id = jsonObject.get("id").asString
            val name = jsonObject.get("name").asString
            val startTimestamp = jsonObject.get("sDate").asInt
            val endTimestamp = jsonObject.get("eDate").asInt
            val previewUrl = jsonObject.get("icon").asString
            val channelId = jsonObject.get("channelId").asString
            val channelName = jsonObject.get("channelName").asString
            val restriction = jsonObject.get("limitations").asString
            val expiryTime = jsonObject.get("expire").asInt
            val isPurchased = jsonObject.get("purchased").asBoolean
            // Rating is handed to Gson's normal binding, so its kp and imdb keys map through the
            // SerializedName annotations on Rating.
            val rating = context.deserialize<Rating?>(jsonObject.get("rating"), Rating::class.java)
            val channelLogo = jsonObject.get("channelLogo")?.run { if (isJsonNull) null else asString }
            val channelLogoDark = jsonObject.get("channelLogoDark")?.run { if (isJsonNull) null else asString }

            // The last argument stamps the parse time, so each fresh parse restarts the expiry
            // countdown for that object.
            return DvrTelecast(
                    id,
                    name,
                    startTimestamp,
                    endTimestamp,
                    previewUrl,
                    channelId,
                    channelName,
                    restriction,
                    expiryTime,
                    isPurchased,
                    rating,
                    channelLogo,
                    channelLogoDark,
                    System.currentTimeMillis()
            )
        }
    }

    /**
     * Holds the optional kp and imdb scores; each is null when its key is absent.
     */
    data class Rating(
            @SerializedName("kp") private val kinopoisk: RatingItem?,
            @SerializedName("imdb") private val imdb: RatingItem?
    ) : Parcelable {

        /**
         * Averages only the scores above zero. It returns null when both items are absent and 0
         * when items exist but none is positive. For example, kp 7.0 with imdb 0 gives 7.0, and kp
         * 7.0 with imdb 8.0 gives 7.5.
         */
        fun getAverageRating(): Float? {
            if (kinopoisk == null && imdb == null) return null

            var sum = 0F
            var count = 0

            if (kinopoisk != null && kinopoisk.rating > 0) {
                sum += kinopoisk.rating
                count++
            }

            if (imdb != null && imdb.rating > 0) {
                sum += imdb.rating
                count++
            }

            if (count == 0) return 0F

            return sum / count
        }

        /**
         * Reads a presence flag and then the item for kp, then does the same for imdb, mirroring
         * writeToParcel.
         */
        constructor(parcel: Parcel) : this(
                if (parcel.readInt() == 0) null else RatingItem(parcel),
                if (parcel.readInt() == 0) null else RatingItem(parcel)
        )

        /**
         * Writes flag 1 followed by the item's float, or flag 0 alone for a null item; the order
         * must match the parcel constructor.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            if (kinopoisk == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                kinopoisk.writeToParcel(parcel, flags)
            }

            if (imdb == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                imdb.writeToParcel(parcel, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field, where the Android framework looks for it
             * on Rating.
             */
            @JvmField
            val CREATOR = object : Parcelable.Creator<Rating> {
                override fun createFromParcel(parcel: Parcel): Rating = Rating(parcel)

                override fun newArray(size: Int): Array<Rating?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * A single score. A value of 0 or below is ignored by getAverageRating.
     */
    data class RatingItem(
            @SerializedName("rating") val rating: Float
    ) : Parcelable {

        /**
         * Reads exactly the one float that writeToParcel writes.
         */
        constructor(parcel: Parcel) : this(
                parcel.readFloat()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeFloat(rating)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RatingItem> {
                override fun createFromParcel(parcel: Parcel): RatingItem {
                    return RatingItem(parcel)
                }

                override fun newArray(size: Int): Array<RatingItem?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Reads fields in writeToParcel's order. The non-null strings are asserted with !!. purchased
     * arrives as an int, where any nonzero value is true. Rating is read only when its flag is
     * nonzero. createTimeMillis comes last and keeps the original parse time, so the countdown
     * continues across the parcel.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else Rating(parcel),
            parcel.readString(),
            parcel.readString(), parcel.readLong()
    )

    /**
     * Any change to this order must be made in the parcel constructor too, or later fields are
     * read from the wrong offsets.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(startTimestamp)
        parcel.writeInt(endTimestamp)
        parcel.writeString(previewUrl)
        parcel.writeString(channelId)
        parcel.writeString(channelName)
        parcel.writeString(restriction)
        parcel.writeInt(expiryTimeSeconds)
        // Booleans travel as 1 or 0 to match the readInt() != 0 check on the reading side.
        parcel.writeInt(if (isPurchased) 1 else 0)
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            rating.writeToParcel(parcel, flags)
        }
        parcel.writeString(channelLogo)
        parcel.writeString(channelLogoDark)
        parcel.writeLong(createTimeMillis)
    }

    /**
     * Compares every field, including createTimeMillis, so the same telecast parsed at two
     * different moments is not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DvrTelecast) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (startTimestamp != other.startTimestamp) return false
        if (endTimestamp != other.endTimestamp) return false
        if (previewUrl != other.previewUrl) return false
        if (channelId != other.channelId) return false
        if (channelName != other.channelName) return false
        if (restriction != other.restriction) return false
        if (expiryTimeSeconds != other.expiryTimeSeconds) return false
        if (isPurchased != other.isPurchased) return false
        if (rating != other.rating) return false
        if (channelLogo != other.channelLogo) return false
        if (channelLogoDark != other.channelLogoDark) return false
        if (createTimeMillis != other.createTimeMillis) return false
        return true
    }

    /**
     * Combines the same fields that equals compares, using the factor 31, with 0 for null nullable
     * fields, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + startTimestamp
        result = 31 * result + endTimestamp
        result = 31 * result + previewUrl.hashCode()
        result = 31 * result + channelId.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + restriction.hashCode()
        result = 31 * result + expiryTimeSeconds
        result = 31 * result + isPurchased.hashCode()
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (channelLogo?.hashCode() ?: 0)
        result = 31 * result + (channelLogoDark?.hashCode() ?: 0)
        result = 31 * result + createTimeMillis.hashCode()
        return result
    }

    override fun toString(): String {
        return "DvrTelecast(id=$id, name=$name, startTimestamp=$startTimestamp, endTimestamp=$endTimestamp, " +
                "previewUrl=$previewUrl, channelId=$channelId, channelName=$channelName, restriction=$restriction, " +
                "expiryTimeSeconds=$expiryTimeSeconds, isPurchased=$isPurchased, rating=$rating, " +
                "channelLogo=$channelLogo, channelLogoDark=$channelLogoDark, createTimeMillis=$createTimeMillis)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static creator field that the framework
     * uses to rebuild it from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<DvrTelecast> {
        override fun createFromParcel(parcel: Parcel): DvrTelecast {
            return DvrTelecast(parcel)
        }

        override fun newArray(size: Int): Array<DvrTelecast?> {
            return arrayOfNulls(size)
        }
    }
}
