/*
 * Gson builds channel data from JSON through SerializedName keys, with nested types for the paged
 * list response, the embed config and the age restriction. Channel and its two nested Parcelable
 * types each write their fields to a Parcel in a fixed order, and their CREATOR objects read them
 * back in that same order, so both sides must change together. Telecasts are not parceled. Helper
 * methods find the current telecast, check for config entries and detect the favorites category.
 */
package tv.beltenia.app.channels.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import tv.beltenia.app.pin.AgeRestriction

data class Channel(
    @SerializedName("id") val id: String,
    @SerializedName("category") val category: String,
    @SerializedName("name") val name: String,
    @SerializedName("logo") val logo: String,
    @SerializedName("logoDark") val logoDark: String?,
    @SerializedName("logoCropped") val logoCropped: String?,
    @SerializedName("logoCropDark") val logoCroppedDark: String?,
    @SerializedName("isLocked") val isLocked: Boolean,
    @SerializedName("backgroundColor") val backgroundColor: String,
    @SerializedName("telecasts") val todayTelecasts: List<Telecast> = emptyList(),
    @SerializedName("purchased") val isPurchased: Boolean,
    @SerializedName("isFavorite") val isFavorite: Boolean,
    @SerializedName("embed") val valvoroConfig: ValvoroConfig?,
    @SerializedName("ageRestriction") val ageRestriction: RestrictionInfo?
) : Parcelable {

    /**
     * False when ageRestriction or its level is null. A getter, since Gson builds channels without
     * running the constructor.
     */
    val isAdult: Boolean
        get() = ageRestriction?.restriction == AgeRestriction.ADULT

    data class Response(
        @SerializedName("hasNext") val hasNext: Boolean,
        @SerializedName("channels") val channels: List<Channel>,
        @SerializedName("promo") val promo: Promo
    ) {
        data class Promo(
            @SerializedName("promoId") val promoId: String,
            @SerializedName("active") val isActive: Boolean,
            @SerializedName("message") val message: String?,
        )
    }

    /**
     * Scans telecasts in list order and returns the first whose half-open range contains
     * currentTime, for example start 100 and end 200 match 100 and 199 but not 200. When entries
     * overlap, the earlier one wins, and an empty list gives null.
     */
    fun getTelecast(currentTime: Int): Telecast? {
        todayTelecasts.forEach { telecast ->
            val startTime = telecast.startTime
            val endTime = telecast.endTime
            if (currentTime in startTime until endTime) {
                return telecast
            }
        }
        return null
    }

    /**
     * False when valvoroConfig is null or its android entry is null or empty.
     */
    fun hasValvoroConfig() = !valvoroConfig?.android.isNullOrEmpty()

    /**
     * Same test as hasValvoroConfig, applied to the androidtv entry.
     */
    fun hasTvValvoroConfig() = !valvoroConfig?.androidTv.isNullOrEmpty()

    fun isFavoriteCategory(): Boolean {
        // Exact, case-sensitive match against a literal category id.
        return category == "favorites"
    }

    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel exactly. Booleans are written as 1 or 0,
     * and todayTelecasts is skipped, so a parceled channel comes back with no telecasts.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(category)
        writeString(name)
        writeString(logo)
        writeString(logoDark)
        writeString(logoCropped)
        writeString(logoCroppedDark)
        writeInt(if (isLocked) 1 else 0)
        writeString(backgroundColor)
        writeInt(if (isPurchased) 1 else 0)
        writeInt(if (isFavorite) 1 else 0)
        writeParcelable(valvoroConfig, flags)
        writeParcelable(ageRestriction, flags)
    }

    data class ValvoroConfig(
        @SerializedName("android") val android: String?,
        @SerializedName("androidtv") val androidTv: String?
    ) : Parcelable {
        override fun describeContents() = 0

        /**
         * Writes android, then androidTv, the order createFromParcel reads them back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(android)
            parcel.writeString(androidTv)
        }

        companion object CREATOR : Parcelable.Creator<ValvoroConfig> {
            override fun createFromParcel(parcel: Parcel) =
                ValvoroConfig(parcel.readString(), parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ValvoroConfig?>(size)
        }
    }

    data class RestrictionInfo(
        @SerializedName("level") val restriction: AgeRestriction?,
        @SerializedName("name") val name: String?
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            // A leading 0 or 1 flag records whether a restriction follows, since the nullable
            // level is written by its own writeToParcel only when present.
            if (restriction == null) writeInt(0)
            else {
                writeInt(1)
                restriction.writeToParcel(dest, flags)
            }
            writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<RestrictionInfo> {
            /**
             * Reads the presence flag first. Only a 1 lets AgeRestriction read its data, which
             * keeps the following name string aligned.
             */
            override fun createFromParcel(parcel: Parcel) = RestrictionInfo(
                if (parcel.readInt() == 0) null else AgeRestriction.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<RestrictionInfo?>(size)
        }
    }

    companion object CREATOR : Parcelable.Creator<Channel> {
        override fun createFromParcel(source: Parcel) = with(source) {
            // Kotlin evaluates arguments left to right, so the reads follow the order of
            // writeToParcel. The !! on required strings throws NullPointerException if the parcel
            // holds null there. The telecast slot takes an empty list because no telecasts were
            // written.
            return@with Channel(
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readString(),
                readInt() == 1,
                readString()!!,
                emptyList(),
                readInt() == 1,
                readInt() == 1,
                readParcelable(ValvoroConfig::class.java.classLoader),
                readParcelable(AgeRestriction::class.java.classLoader)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<Channel?>(size)
    }
}
