/*
 * Holds one broadcast's details as parsed by Gson, with the JSON keys "lap" and "purchased"
 * landing in the lapName and isPurchased properties.
 */
package tv.beltenia.app.sport.models

import com.google.gson.annotations.SerializedName

/**
 * Start and end times stay plain Int values, and nothing here checks that the end follows the
 * start.
 */
data class HighlightBroadcastDetails(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String,
    @SerializedName("lap") val lapName: String?,
    @SerializedName("startTime") val startTime: Int,
    @SerializedName("endTime") val endTime: Int,
    @SerializedName("referee") val referee: String?,
    @SerializedName("place") val place: String?,
    @SerializedName("sport") val sport: Sport?,
    @SerializedName("images") val images: SportImages?,
    @SerializedName("purchased") val isPurchased: Boolean?
)
