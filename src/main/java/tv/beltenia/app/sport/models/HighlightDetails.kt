/*
 * Groups a highlight's name, its event, its broadcast details and an optional purchased flag, all
 * filled from JSON by Gson.
 */
package tv.beltenia.app.sport.models

import com.google.gson.annotations.SerializedName

data class HighlightDetails(
    @SerializedName("name") val name: String,
    @SerializedName("event") val event: HighlightEvent,
    @SerializedName("broadcast") val broadcast: HighlightBroadcastDetails,
    @SerializedName("purchased") val isPurchased: Boolean?
)
