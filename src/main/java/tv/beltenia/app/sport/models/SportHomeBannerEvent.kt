/*
 * Names the event a banner links to; both id and name are declared non-null.
 */
package tv.beltenia.app.sport.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SportHomeBannerEvent(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
): Parcelable
