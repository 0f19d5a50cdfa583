/*
 * Holds an optional image string for each device kind.
 */
package tv.beltenia.app.sport.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SportHomeBannerImage(
    @SerializedName("tv") val tv: String?,
    @SerializedName("mobile") val mobile: String?,
    @SerializedName("tablet") val tablet: String?,
    @SerializedName("fullhd") val fullHd: String?,
    @SerializedName("iphone") val iphone: String?,
): Parcelable {
    /**
     * Gson calls this no-argument constructor, so image keys missing from the JSON stay null.
     */
    constructor(): this(null, null, null, null, null)
}
