/*
 * A stateless highlight marker whose parcel form is a single int, so reading it back yields the
 * same singleton.
 */
package tv.beltenia.app.player.models

import android.os.Parcel
import android.os.Parcelable

object HighlightContentExtra : ContentExtra() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with (dest) {
        writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<HighlightContentExtra> {
        override fun createFromParcel(parcel: Parcel): HighlightContentExtra =
            HighlightContentExtra.also {
                // Consumes the int written by writeToParcel so that later fields in the parcel
                // stay aligned.
                parcel.readInt()
            }

        override fun newArray(size: Int): Array<HighlightContentExtra?> = arrayOfNulls(size)
    }
}
