/*
 * Trailer reference that Gson reads from JSON and kotlinx.parcelize makes Parcelable, so it can
 * travel in a Bundle.
 */
package tv.beltenia.app.serials.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Trailer(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("image") val image: String?,
) : Parcelable
