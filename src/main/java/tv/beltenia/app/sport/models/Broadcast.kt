/*
 * A broadcast entry read by Gson and made parcelable so it can travel in fragment arguments or
 * bundles.
 */
package tv.beltenia.app.sport.models

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so Member, Sport and SportHomeEvent must also be types
 * it can write.
 */
@Parcelize
data class Broadcast(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("startTime") val startTime: Int,
    @SerializedName("endTime") val endTime: Int,
    @SerializedName("members") val members: List<Member>?,
    @SerializedName("shortName") val shortName: String?,
    @SerializedName("sport") val sport: Sport?,
    @SerializedName("event") val event: SportHomeEvent?,
    @SerializedName("purchased") val isPurchased: Boolean?,
) : Parcelable
