/*
 * Maps a season and its episodes from JSON and parcels it. writeToParcel emits the scalar fields,
 * then an episode count, then each Episode, and the CREATOR reads them back in exactly that order.
 */
package tv.beltenia.app.serials.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Season(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("num")
    val number: String,
    @SerializedName("episodes")
    val episodes: List<Episode>,
    @SerializedName("description")
    val description: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(number)
        parcel.writeString(description)
        // The count tells createFromParcel how many Episode records follow. Because
        // Array(episodeCount) reads them one after another, the write order here must match the
        // reads there.
        parcel.writeInt(episodes.size)
        for (episode in episodes) {
            episode.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Falls back to the caller's number when the server value does not parse as an integer, so "2"
     * gives 2 but "2a" gives defaultNumber.
     */
    fun getDisplayNumber(defaultNumber: Int): Int {
        return number.toIntOrNull() ?: defaultNumber
    }

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val number = parcel.readString()!!
            val description = parcel.readString()
            val episodeCount = parcel.readInt()
            val episodes = Array(episodeCount) {
                Episode.CREATOR.createFromParcel(parcel)
            }.toList()
            return Season(id, name, number, episodes, description)
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }
}
