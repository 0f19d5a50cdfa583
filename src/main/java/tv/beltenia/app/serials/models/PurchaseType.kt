package tv.beltenia.app.serials.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * How a piece of content is sold (its code), with the label and colour the badge shows.
 */
data class PurchaseType(
    @SerializedName("code")
    val code: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("color")
    val color: String?,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(title)
        parcel.writeString(color)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PurchaseType> {
        override fun createFromParcel(parcel: Parcel): PurchaseType =
            PurchaseType(parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<PurchaseType?> = arrayOfNulls(size)
    }
}
