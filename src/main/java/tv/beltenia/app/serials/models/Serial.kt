/*
 * Maps a serial from JSON through Gson and carries it between Android components as a Parcelable,
 * together with its nested Images. writeToParcel and the secondary constructor must mirror each
 * other field by field. Each nullable nested object or list is preceded by an int flag, 0 for
 * absent and 1 for present, and booleans are stored as ints. The CREATOR companions rebuild
 * instances through those Parcel constructors.
 */
package tv.beltenia.app.serials.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Serial(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("images")
        val images: Images?,
        @SerializedName("restriction")
        val restriction: String?,
        @SerializedName("library")
        val library: Library?,
        @SerializedName("purchased")
        val isPurchased: Boolean,
        @SerializedName("rating")
        val rating: List<Rating>?,
        @SerializedName("purchaseType")
        val purchaseType: PurchaseType?,
        @SerializedName("isDesired")
        val isDesired: Boolean
) : Parcelable {
    /**
     * Content type as the server names it (film or serial); read by analytics only and not
     * parcelled.
     */
    @SerializedName("type")
    var type: String? = null

    // Nullable values are preceded by a 0/1 presence flag, as written by writeToParcel
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else Images.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else Library.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else List(parcel.readInt()) { Rating.CREATOR.createFromParcel(parcel) },
            if (parcel.readInt() == 0) null else PurchaseType.CREATOR.createFromParcel(parcel),
            parcel.readInt() != 0
    )

    /**
     * The write order is the wire format: id, name, images flag, restriction, library flag,
     * purchased, rating flag and size, purchaseType flag, desired. Moving any line requires the
     * same move in the Parcel constructor, or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        if (images == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            images.writeToParcel(parcel, flags)
        }
        // Restriction needs no presence flag because writeString and readString already carry
        // null.
        parcel.writeString(restriction)
        if (library == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            library.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isPurchased) 1 else 0)
        if (rating == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The size must come before the elements, since the constructor reads the flag, then
            // the size, then that many Rating records. For example, a list of 2 writes 1, 2, then
            // two records.
            parcel.writeInt(rating.size)
            rating.forEach { it.writeToParcel(parcel, flags) }
        }
        if (purchaseType == null) parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            purchaseType.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isDesired) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Holds image URLs under the server's hyphenated keys. Every field may be null, and all four
     * are parcelled as plain strings in declaration order.
     */
    data class Images(
            @SerializedName("kino-cover")
            val cover: String?,
            @SerializedName("list-md")
            val list: String?,
            @SerializedName("kino-poster")
            val poster: String?,
            @SerializedName("kino-poster-large")
            val posterLarge: String?
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cover)
            parcel.writeString(list)
            parcel.writeString(poster)
            parcel.writeString(posterLarge)
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR =
                    object : Parcelable.Creator<Images> {
                        override fun createFromParcel(parcel: Parcel): Images {
                            return Images(parcel)
                        }

                        override fun newArray(size: Int): Array<Images?> = arrayOfNulls(size)
                    }
        }
    }

    companion object {
        @JvmField
        val CREATOR =
                object : Parcelable.Creator<Serial> {
                    override fun createFromParcel(parcel: Parcel): Serial {
                        return Serial(parcel)
                    }

                    override fun newArray(size: Int): Array<Serial?> = arrayOfNulls(size)
                }
    }
}
