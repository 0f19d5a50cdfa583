/*
 * Holds a highlight's id, name and thumbnail for playback and parcels the three as strings in
 * declaration order.
 */
package tv.beltenia.app.player.models

import android.os.Parcel
import android.os.Parcelable

data class HighlightPlaybackItem(
    val id: String,
    val name: String?,
    val thumbnail: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(thumbnail)
    }

    companion object CREATOR : Parcelable.Creator<HighlightPlaybackItem> {
        override fun createFromParcel(p: Parcel) = HighlightPlaybackItem(
            p.readString()!!,
            p.readString(),
            p.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<HighlightPlaybackItem>(size)
    }
}
