/*
 * Holds a serial's library reference and offers null-safe checks for the "tvod" pack and the
 * "amediateka" code. It writes its four nullable strings to a Parcel so it can be passed between
 * Android components.
 */
package tv.beltenia.app.serials.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A null receiver or null pack gives false, and the comparison ignores case, so "TVOD" counts as
 * tvod.
 */
fun Library?.isTvodPack() = this?.pack.equals("tvod", true)

fun Library?.isAmediaSerial() = this?.code.equals("amediateka", true)

/**
 * The library (catalogue section) a serial belongs to; pack names how it is sold, e.g. "tvod" for
 * a one-off purchase.
 */
data class Library(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("code") val code: String?,
    @SerializedName("pack") val pack: String?,
) : Parcelable {

    val isTvod: Boolean
        get() = isTvodPack()

    // Fields are written in the same order createFromParcel reads them, so reordering one side
    // breaks the round trip.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(code)
        parcel.writeString(pack)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Library> {
        override fun createFromParcel(parcel: Parcel): Library =
            Library(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<Library?> = arrayOfNulls(size)
    }
}
