/*
 * Holds Gson-mapped image URLs for each screen kind, any of which may be null.
 */
package tv.beltenia.app.sport.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * logo is private, so code outside the class cannot read it.
 */
@Parcelize
data class SportImages(
    @SerializedName("logo")
    private val logo: String?,
    @SerializedName("mobile")
    val mobile: String?,
    @SerializedName("tablet")
    val tablet: String?,
    @SerializedName("tv")
    val tv: String?,
    @SerializedName("cardSmall")
    val cardSmall: String?
) : Parcelable
