/*
 * Pairs a name with a count kept as a string, readable by Gson from JSON and passed between
 * Android components as a Parcelable.
 */
package tv.beltenia.app.payment.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ContentBrief(
    @SerializedName("count")
    val count: String,
    @SerializedName("name")
    val name: String,
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ContentBrief> {
            override fun createFromParcel(parcel: Parcel) = ContentBrief(parcel)
            override fun newArray(size: Int) = arrayOfNulls<ContentBrief>(size)
        }
    }

    /**
     * Reads fields in writeToParcel's order, count then name; a null for either makes !! throw.
     */
    private constructor(parcel: Parcel) : this(
        count = parcel.readString()!!,
        name = parcel.readString()!!,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(count)
        dest.writeString(name)
    }

    override fun describeContents() = 0
}
