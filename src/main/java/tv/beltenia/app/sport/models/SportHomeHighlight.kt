/*
 * Holds one sports highlight as Gson reads it and flattens it into a Parcel field by field. The
 * creator must read in exactly the write order: six scalar fields, a presence flag before each of
 * the nullable purchase state and broadcast, then a counted member list.
 */
package tv.beltenia.app.sport.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SportHomeHighlight(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("shortName") val shortName: String?,
    @SerializedName("thumbnail") val thumbnail: String?,
    @SerializedName("duration") val duration: Int,
    @SerializedName("details") private val details: String?,
    @SerializedName("purchased") private val isPurchased: Boolean?,
    @SerializedName("broadcast") val broadcast: SportHomeHighlightBroadcast?,
    @SerializedName("members") val members: List<HighlightMember>,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(shortName)
        dest.writeString(thumbnail)
        dest.writeInt(duration)
        dest.writeString(details)
        // The nullable Boolean takes a presence int and then a value int: false writes 1,0, true
        // writes 1,1, and null writes only 0.
        if (isPurchased == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPurchased) 1 else 0)
        }
        if (broadcast == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            broadcast.writeToParcel(dest, flags)
        }
        dest.writeInt(members.size)
        members.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SportHomeHighlight> {
        /**
         * id and name are asserted non-null because the write side stores them from non-null
         * properties.
         */
        override fun createFromParcel(parcel: Parcel) = SportHomeHighlight(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readString(),
            isPurchased = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            broadcast = if (parcel.readInt() == 0) null else SportHomeHighlightBroadcast.CREATOR.createFromParcel(parcel),
            members = List(parcel.readInt()) { HighlightMember.CREATOR.createFromParcel(parcel) },
        )

        override fun newArray(size: Int): Array<SportHomeHighlight?> = arrayOfNulls(size)
    }
}
