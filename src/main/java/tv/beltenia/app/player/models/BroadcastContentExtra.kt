/*
 * Carries a broadcast's start and end times as an extra of played content, parcelled as two ints.
 */
package tv.beltenia.app.player.models

import android.os.Parcel
import android.os.Parcelable

data class BroadcastContentExtra(
    val startTime: Int,
    val endTime: Int
) : ContentExtra() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(startTime)
        writeInt(endTime)
    }

    companion object CREATOR : Parcelable.Creator<BroadcastContentExtra> {
        /**
         * Reads the two ints back in the order writeToParcel wrote them: start, then end.
         */
        override fun createFromParcel(p: Parcel) = BroadcastContentExtra(p.readInt(), p.readInt())
        override fun newArray(size: Int) = arrayOfNulls<BroadcastContentExtra>(size)
    }
}
