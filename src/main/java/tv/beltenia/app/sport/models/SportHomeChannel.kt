/*
 * Describes a sport home channel with non-null id and name, three optional logo variants and
 * nullable purchase details.
 */
package tv.beltenia.app.sport.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import tv.beltenia.app.serials.models.PurchaseType

/**
 * The JSON key purchased fills isPurchased, and since it is nullable, an absent value differs from
 * false.
 */
@Parcelize
data class SportHomeChannel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("logoCropped") val logoCropped: String?,
    @SerializedName("logoDark") val logoDark: String?,
    @SerializedName("logoCropDark") val logoCropDark: String?,
    @SerializedName("purchased") val isPurchased: Boolean?,
    @SerializedName("purchaseType") val purchaseType: PurchaseType?,
): Parcelable
