/*
 * Describes one sport home banner read from JSON by Gson, where only id and type are declared
 * non-null.
 */
package tv.beltenia.app.sport.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the Parcel writing and reading from these constructor properties.
 */
@Parcelize
data class SportHomeBanner(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("type") val type: String,
    @SerializedName("image") val image: SportHomeBannerImage?,
    @SerializedName("deeplink") val deeplink: String?,
    @SerializedName("broadcast") val broadcast: Broadcast?,
    @SerializedName("event") val event: SportHomeBannerEvent?,
): Parcelable
