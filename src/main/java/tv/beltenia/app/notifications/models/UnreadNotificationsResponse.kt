/*
 * Gson body holding the unread notification count from the count field.
 */
package tv.beltenia.app.notifications.models

import com.google.gson.annotations.SerializedName

data class UnreadNotificationsResponse(
    @SerializedName("count")
    val count: Int = 0
)
