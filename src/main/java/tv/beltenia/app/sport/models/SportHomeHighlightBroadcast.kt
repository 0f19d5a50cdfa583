/*
 * Holds the broadcast attached to a highlight and parcels it as id, name, start time, then a
 * flagged nullable purchase state.
 */
package tv.beltenia.app.sport.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SportHomeHighlightBroadcast(
    @SerializedName("startTime") private val startTime: Int,
    @SerializedName("purchased") val isPurchased: Boolean?,
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel order of id, name, then startTime differs from the constructor order, so the
        // creator uses named arguments listed in the write order.
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(startTime)
        if (isPurchased == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isPurchased) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<SportHomeHighlightBroadcast> {
        override fun createFromParcel(parcel: Parcel) = SportHomeHighlightBroadcast(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            startTime = parcel.readInt(),
            isPurchased = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<SportHomeHighlightBroadcast?> = arrayOfNulls(size)
    }
}
