/*
 * Holds one named rating value that Gson maps from JSON. It travels in an Android Parcel by
 * writing and reading its fields in the same order. The extension function averages a list of such
 * values.
 */
package tv.beltenia.app.serials.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Rating(
        @SerializedName("id")
        val id: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("rating")
        val rating: Float
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readFloat()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeFloat(rating)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR =
                object : Parcelable.Creator<Rating> {
                    override fun createFromParcel(parcel: Parcel): Rating {
                        return Rating(parcel)
                    }

                    override fun newArray(size: Int): Array<Rating?> = arrayOfNulls(size)
                }
    }
}

/**
 * Ignores ratings of zero or below, so [4, 0, 5] gives 4.5. A null list, or one with no positive
 * value, yields 0 because average() of an empty list is NaN.
 */
fun List<Rating>?.getAverageRating(): Float {
    if (this == null) return 0f
    val vals = this.filter { it.rating > 0f }.map { it.rating }
    val average = vals.average()
    return if (average.isNaN()) 0f else average.toFloat()
}
