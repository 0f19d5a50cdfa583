/*
 * Describes one radio station as Gson reads it from the list response, and packs it into a Parcel
 * so it can pass between Android components. Writing and reading go field by field in one fixed
 * order, and the two sides must stay aligned.
 */
package tv.beltenia.app.radio

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RadioStation(
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val image: String?,
    @SerializedName("logoDark")
    val logoDark: String?,
    @SerializedName("cover")
    val cover: String?,
    @SerializedName("stream")
    val stream: String,
    @SerializedName("executor")
    val artist: String?,
    @SerializedName("track")
    val track: String?,
    @SerializedName("cropped")
    val cropped: String?,
) : Parcelable {
    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes must stay in the same order as createFromParcel's reads. A null optional field is
     * written as a null string and read back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(image)
        dest.writeString(logoDark)
        dest.writeString(cover)
        dest.writeString(stream)
        dest.writeString(artist)
        dest.writeString(track)
        dest.writeString(cropped)
    }

    /**
     * A station without a stream address cannot be played.
     */
    val isAvailable: Boolean
        get() = !(stream as String?).isNullOrBlank()

    /**
     * unknown(id) keeps only the id. Its stream is empty, so isAvailable reports false for it.
     */
    companion object {
        /**
         * Stands for a station id that the list no longer has.
         */
        fun unknown(id: String) = RadioStation(id, "", null, null, null, "", null, null, null)

        @JvmField
        val CREATOR: Parcelable.Creator<RadioStation> = object : Parcelable.Creator<RadioStation> {
            // The !! on id, name and stream throws if a null was written for that field.
            override fun createFromParcel(parcel: Parcel): RadioStation {
                return RadioStation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<RadioStation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
