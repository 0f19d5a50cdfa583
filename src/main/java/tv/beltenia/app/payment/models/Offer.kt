/*
 * Parcelable value describing an item with its product id, display text, price string and type
 * fields. The private Parcel constructor must read fields in the same order writeToParcel writes
 * them, because a Parcel is a plain sequence of values. CREATOR lets Android rebuild instances
 * from that sequence.
 */
package tv.beltenia.app.payment.models

import android.os.Parcel
import android.os.Parcelable

data class Offer(
    val itemId: String,
    val itemType: String,
    val productId: String,
    val name: String,
    val description: String,
    val price: String,
    val type: String,
    val startTime: Int,
    val isAdult: Boolean,
    val contentId: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(parcel: Parcel) = Offer(parcel)
            override fun newArray(size: Int) = arrayOfNulls<Offer>(size)
        }
    }

    /**
     * A null string read for any field except contentId makes !! throw. isAdult is restored as
     * true for any nonzero int, and startTime is read back as a raw int.
     */
    private constructor(parcel: Parcel) : this(
        itemId = parcel.readString()!!,
        itemType = parcel.readString()!!,
        productId = parcel.readString()!!,
        name = parcel.readString()!!,
        description = parcel.readString()!!,
        price = parcel.readString()!!,
        type = parcel.readString()!!,
        startTime = parcel.readInt(),
        isAdult = parcel.readInt() != 0,
        contentId = parcel.readString(),
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(itemId)
        dest.writeString(itemType)
        dest.writeString(productId)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(price)
        dest.writeString(type)
        dest.writeInt(startTime)
        dest.writeInt(if (isAdult) 1 else 0)
        dest.writeString(contentId)
    }

    override fun describeContents() = 0
}
