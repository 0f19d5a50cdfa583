package tv.beltenia.app.sport.models

import com.google.gson.annotations.SerializedName

/**
 * Holds a Gson-mapped list of broadcasts plus the hasNext flag as sent.
 */
data class SportcastsResponse(
    @SerializedName("hasNext")
    val hasNext: Boolean,
    @SerializedName("items")
    val items: List<Broadcast>
)
