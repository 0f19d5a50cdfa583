/*
 * Holds a sport's optional id, name and symbol, for Gson parsing and Parcelable transfer.
 */
package tv.beltenia.app.sport.models

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Sport(
    @SerializedName("id") val id: String?,
    @SerializedName("name") val name: String?,
    @SerializedName("symbol") val symbol: String?
) : Parcelable {
    /**
     * Each string is written as it is, nulls included, and createFromParcel reads them back in the
     * same id, name, symbol order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(symbol)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * CREATOR is the companion name that Android's Parcelable lookup expects, and newArray returns
     * an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<Sport> {
        override fun createFromParcel(parcel: Parcel): Sport {
            return Sport(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Sport?> {
            return arrayOfNulls(size)
        }
    }
}
