/*
 * Describes a sport home event by non-null id and name, with images optional and parceled along
 * with it.
 */
package tv.beltenia.app.sport.models

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class SportHomeEvent(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("images") val images: SportImages?,
): Parcelable
