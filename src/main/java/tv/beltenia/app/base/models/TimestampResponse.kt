/*
 * Holds a timestamp that Gson reads from the JSON field "timestamp".
 */
package tv.beltenia.app.base.models

import com.google.gson.annotations.SerializedName

data class TimestampResponse(
    @field:SerializedName("timestamp") val timestamp: Int
)
