/*
 * A Gson-mapped DVR category that can travel through an Android Parcel, holding optional lists of
 * subcategories and telecasts. writeToParcel writes name, id, then for each list a 0/1 presence
 * flag, followed when present by the size and every element's own fields. The Parcel constructor
 * reads the same fields in that same order, using createTypedArrayList for the size-and-elements
 * part. Response wraps the "categories" array of a response body.
 */
package tv.beltenia.app.dvr.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DvrCategory(
    @SerializedName("name") val name: String,
    @SerializedName("id") val id: String,
    @SerializedName("category") val subcategories: List<DvrSubcategory>?,
    @SerializedName("count") val count: Int,
    @SerializedName("items") val items: List<DvrTelecast>?
) : Parcelable {
    /**
     * A flag of 0 restores null, while an empty list restores as empty (flag 1, size 0), so null
     * and empty stay distinct.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else createTypedArrayList(
            parcel,
            DvrSubcategory.CREATOR
        ),
        parcel.readInt(),
        if (parcel.readInt() == 0) null else createTypedArrayList(parcel, DvrTelecast.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeString(id)
        // For example, two subcategories write 1, 2, then each one's name, id and count.
        if (subcategories == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(subcategories.size)
            subcategories.forEach { it.writeToParcel(this, flags) }
        }
        writeInt(count)
        if (items == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(items.size)
            items.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents(): Int = 0

    data class Response(
        @SerializedName("categories") val categories: List<DvrCategory>,
    )

    companion object CREATOR : Parcelable.Creator<DvrCategory> {
        override fun createFromParcel(parcel: Parcel): DvrCategory = DvrCategory(parcel)

        override fun newArray(size: Int): Array<DvrCategory?> = arrayOfNulls(size)
    }
}

// Reads a size followed by the elements themselves, without per-element null markers
private fun <T> createTypedArrayList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T> {
    // This must be the size written right after a flag of 1, and the list must hold no null
    // elements.
    val size = parcel.readInt()
    val list = ArrayList<T>(size)
    repeat(size) { list.add(creator.createFromParcel(parcel)) }
    return list
}
