/*
 * Gson request body that sends notification ids as the JSON ids array.
 */
package tv.beltenia.app.notifications.models

import com.google.gson.annotations.SerializedName

data class NotificationIdsRequest(
    @SerializedName("ids")
    val ids: List<String>
)
