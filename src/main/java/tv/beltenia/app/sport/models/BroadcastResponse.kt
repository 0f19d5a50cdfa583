/*
 * Top-level Gson model of a response that lists events under "events".
 */
package tv.beltenia.app.sport.models

import com.google.gson.annotations.SerializedName

data class BroadcastResponse(
    @SerializedName("events")
    val events: List<Event>
)
