/*
 * Describes a recommended programme that Gson reads from JSON and that Android can pass between
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and
 * Creator.createFromParcel reads them back in that same order, so any added or reordered field
 * must change both. The nullable Int and the nullable rating are each preceded by a 0/1 presence
 * flag, and Booleans travel as ints. Equality and hashing cover all fifteen fields, including the
 * private ones.
 */
package tv.beltenia.app.channels.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class DetailsRecommendations(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("fullName") private val fullName: String?,
    @SerializedName("series") private val series: String?,
    @SerializedName("sDate") val startTimestamp: Int,
    @SerializedName("eDate") val endTimestamp: Int,
    @SerializedName("hasDvr") val hasDvr: Boolean,
    @SerializedName("icon") val icon: String?,
    @SerializedName("channelId") val channelId: String,
    @SerializedName("channelName") val channelName: String,
    @SerializedName("limitations") val ageLimitations: String?,
    @SerializedName("expire") private val expiryTimeSeconds: Int?,
    @SerializedName("deeplink") private val deeplink: String?,
    @SerializedName("rating") val rating: TelecastDetails.TelecastRating?,
    @SerializedName("purchased") val purchased: Boolean,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailsRecommendations) return false

        return id == other.id &&
                name == other.name &&
                fullName == other.fullName &&
                series == other.series &&
                startTimestamp == other.startTimestamp &&
                endTimestamp == other.endTimestamp &&
                hasDvr == other.hasDvr &&
                icon == other.icon &&
                channelId == other.channelId &&
                channelName == other.channelName &&
                ageLimitations == other.ageLimitations &&
                expiryTimeSeconds == other.expiryTimeSeconds &&
                deeplink == other.deeplink &&
                rating == other.rating &&
                purchased == other.purchased
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (series?.hashCode() ?: 0)
        // The Int timestamps are added directly as their own hash values.
        result = 31 * result + startTimestamp
        result = 31 * result + endTimestamp
        result = 31 * result + hasDvr.hashCode()
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + channelId.hashCode()
        result = 31 * result + channelName.hashCode()
        result = 31 * result + (ageLimitations?.hashCode() ?: 0) // Handle nullable ageLimitations
        result = 31 * result + (expiryTimeSeconds?.hashCode() ?: 0)
        result = 31 * result + (deeplink?.hashCode() ?: 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + purchased.hashCode()
        return result
    }

    override fun toString(): String {
        return "DetailsRecommendations(id=$id, name=$name, fullName=$fullName, series=$series, " +
                "startTimestamp=$startTimestamp, endTimestamp=$endTimestamp, hasDvr=$hasDvr, " +
                "icon=$icon, channelId=$channelId, channelName=$channelName, " +
                "ageLimitations=$ageLimitations, expiryTimeSeconds=$expiryTimeSeconds, " +
                "deeplink=$deeplink, rating=$rating, purchased=$purchased)"
    }


    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Every write here has a matching read at the same position in Creator.createFromParcel; a
     * mismatch would shift every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(fullName)
        parcel.writeString(series)
        parcel.writeInt(startTimestamp)
        parcel.writeInt(endTimestamp)
        // Booleans are written as 1 or 0 and read back with "!= 0".
        parcel.writeInt(if (hasDvr) 1 else 0)
        parcel.writeString(icon)
        parcel.writeString(channelId)
        parcel.writeString(channelName)
        parcel.writeString(ageLimitations)
        // Null writes just the flag 0; a value such as 3600 writes 1 and then 3600, and the reader
        // reads the flag before deciding whether to read the value.
        if (expiryTimeSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(expiryTimeSeconds)
        }
        parcel.writeString(deeplink)
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The rating writes its own fields inline after the flag, and the reader restores it
            // through TelecastRating.CREATOR.
            rating.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (purchased) 1 else 0)
    }

    class Creator : Parcelable.Creator<DetailsRecommendations> {
        /**
         * Arguments follow the constructor order. The "!!" on id, channelId and channelName holds
         * because those fields are non-null and are always written as strings.
         */
        override fun createFromParcel(parcel: Parcel) = DetailsRecommendations(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else TelecastDetails.TelecastRating.CREATOR.createFromParcel(
                parcel
            ),
            parcel.readInt() != 0

        )

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<DetailsRecommendations?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailsRecommendations> = Creator()
    }


}
