/*
 * A named category entry with an id and a count that Gson maps from JSON and DvrCategory nests in
 * its list. It is written to a Parcel as two strings and then an int, and the Parcel constructor
 * reads them back in that order.
 */
package tv.beltenia.app.dvr.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DvrSubcategory(
    @SerializedName("name") val name: String,
    @SerializedName("id") val id: String,
    @SerializedName("count") val count: Int
) : Parcelable {
    /**
     * The !! throws if the Parcel holds a null string here, so the read order must match
     * writeToParcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(id)
        writeInt(count)
    }

    override fun describeContents(): Int = 0

    /**
     * DvrCategory passes this CREATOR to createTypedArrayList when it reads its subcategory list.
     */
    companion object CREATOR : Parcelable.Creator<DvrSubcategory> {
        override fun createFromParcel(parcel: Parcel): DvrSubcategory = DvrSubcategory(parcel)

        override fun newArray(size: Int): Array<DvrSubcategory?> = arrayOfNulls(size)
    }
}
