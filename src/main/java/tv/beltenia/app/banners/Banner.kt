/*
 * Describes a banner as Gson reads it from the banner API's JSON: id, name, an image with three
 * optional size URLs and an optional deeplink, plus a wrapper for the response's banners list.
 */
package tv.beltenia.app.banners

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Banner(

    @SerializedName("id")
    val id: String,

    @SerializedName("name")
    val name: String,

    @SerializedName("image")
    val image: Image,

    @SerializedName("deeplink")
    val deeplink: String?
) {

    /**
     * A banner counts as video when the image URL ends in .mp4. isVideo checks only small and
     * isVideoTv only large, so each is false when its URL is null.
     */
    val isVideo: Boolean
        get() = image.small != null && image.small.endsWith(".mp4")

    val isVideoTv: Boolean
        get() = image.large != null && image.large.endsWith(".mp4")

    data class Image(
        @SerializedName("small") val small: String?,
        @SerializedName("medium") val medium: String?,
        @SerializedName("large") val large: String?
    ): Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
            writeString(small)
            writeString(medium)
            writeString(large)
        }

        companion object CREATOR : Parcelable.Creator<Image> {
            override fun createFromParcel(parcel: Parcel): Image {
                // Arguments are read left to right, matching the small, medium, large order used
                // by writeToParcel; changing either order swaps the fields.
                return Image(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Image?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Response(
        @SerializedName("banners")
        val banners: List<Banner>
    )
}
