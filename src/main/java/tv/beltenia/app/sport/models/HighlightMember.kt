/*
 * Carries one participant's name, score, id and logo, read from JSON through Gson and passed
 * between Android components as a Parcelable.
 */
package tv.beltenia.app.sport.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class HighlightMember(
    @SerializedName("name")
    var name: String,
    @SerializedName("score")
    var score: Int,
    @SerializedName("id")
    var id: String?,
    @SerializedName("logo")
    var logo: String?
) : Parcelable {

    /**
     * The no-argument constructor gives an empty name, a zero score, and null id and logo.
     */
    constructor() : this("", 0, null, null)

    /**
     * The write order must match the reads in createFromParcel, or values land in the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(score)
        dest.writeString(id)
        dest.writeString(logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HighlightMember> {
        override fun createFromParcel(parcel: Parcel): HighlightMember {
            // The name is always written as a non-null String, so the !! on its read holds for
            // parcels made by writeToParcel.
            return HighlightMember(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HighlightMember?> {
            return arrayOfNulls(size)
        }
    }
}
