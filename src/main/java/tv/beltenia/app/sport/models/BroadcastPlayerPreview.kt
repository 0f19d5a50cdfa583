/*
 * Carries a broadcast's display data and member list between Android components through a Parcel.
 * writeToParcel and each CREATOR have no field names to go by, so they must write and read values
 * in exactly the same order, and any change on one side needs the same change on the other.
 * Members travel as a count followed by each member's own name and logo.
 */
package tv.beltenia.app.sport.models

import android.os.Parcel
import android.os.Parcelable

data class BroadcastPlayerPreview(
    val name: String,
    val eventName: String?,
    val sportSymbol: String?,
    val backgroundImage: String?,
    val startTime: Int,
    val isPurchased: Boolean?,
    val members: ArrayList<MemberPreview>
) : Parcelable {

    data class MemberPreview(
        val name: String,
        val logo: String?
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MemberPreview> {
                // If the parcel holds a null name, the !! throws a NullPointerException instead of
                // yielding a member.
                override fun createFromParcel(parcel: Parcel) = MemberPreview(
                    name = parcel.readString()!!,
                    logo = parcel.readString()
                )

                override fun newArray(size: Int) = arrayOfNulls<MemberPreview>(size)
            }
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(name)
            dest.writeString(logo)
        }

        override fun describeContents(): Int = 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BroadcastPlayerPreview> {
            override fun createFromParcel(parcel: Parcel) = BroadcastPlayerPreview(
                name = parcel.readString()!!,
                eventName = parcel.readString(),
                sportSymbol = parcel.readString(),
                backgroundImage = parcel.readString(),
                startTime = parcel.readInt(),
                isPurchased = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                members = run {
                    // The count written by writeToParcel both presizes the list and sets how many
                    // member records follow; a count of 2 reads two name and logo pairs.
                    val size = parcel.readInt()
                    ArrayList<MemberPreview>(size).apply {
                        repeat(size) {
                            add(MemberPreview.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            )

            override fun newArray(size: Int) = arrayOfNulls<BroadcastPlayerPreview>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(name)
            writeString(eventName)
            writeString(sportSymbol)
            writeString(backgroundImage)
            writeInt(startTime)
            // Presence flag, followed by the value only when present
            if (isPurchased == null) {
                writeInt(0)
            } else {
                // So null takes one int (0) while false takes two (1, 0), and the reader checks
                // the first int before reading a second.
                writeInt(1)
                writeInt(if (isPurchased) 1 else 0)
            }
            writeInt(members.size)
            // Each member writes itself, so the layout matches what MemberPreview.CREATOR reads.
            members.forEach { it.writeToParcel(this, flags) }
        }
    }

    override fun describeContents(): Int = 0
}
