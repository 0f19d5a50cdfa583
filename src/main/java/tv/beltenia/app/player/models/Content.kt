/*
 * Describes one playable item: its id, display texts, image URLs, previous/next flags and a typed
 * extra. It goes through a Parcel field by field, so createFromParcel must read in exactly the
 * order writeToParcel writes.
 */
package tv.beltenia.app.player.models

import android.os.Parcel
import android.os.Parcelable

data class Content(
    val id: String,
    val name: String?,
    val subtitle: String? = null,
    val coverUrl: String? = null,
    val thumbnailUrl: String? = null,
    val hasPrevious: Boolean = false,
    val hasNext: Boolean = false,
    val extra: ContentExtra
) : Parcelable {
    /**
     * The when needs no else branch because ContentExtra is sealed, so adding a subtype stops this
     * compiling until it is listed here.
     */
    val debugDescription: String
        get() = "${when (this.extra) {
            is BroadcastContentExtra -> "Broadcast"
            is ChannelContentExtra -> "Channel"
            is HighlightContentExtra -> "Highlight"
            is SerialContentExtra -> "Serial"
            is TrailerContentExtra -> "Trailer"
        }}, id = $id, name = $name"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        writeString(subtitle)
        writeString(coverUrl)
        writeString(thumbnailUrl)
        // Booleans go out as 1 or 0, and any nonzero int reads back as true.
        writeInt(if (hasPrevious) 1 else 0)
        writeInt(if (hasNext) 1 else 0)
        // writeParcelable records the extra's class, so readParcelable can find its CREATOR
        // through this class loader.
        writeParcelable(extra, flags)
    }

    companion object CREATOR : Parcelable.Creator<Content> {
        override fun createFromParcel(p: Parcel) = Content(
            p.readString()!!,
            p.readString(),
            p.readString(),
            p.readString(),
            p.readString(),
            p.readInt() != 0,
            p.readInt() != 0,
            p.readParcelable(Content::class.java.classLoader)!!
        )

        override fun newArray(size: Int) = arrayOfNulls<Content>(size)
    }
}
