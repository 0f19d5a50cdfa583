/*
 * Gson page of notifications with a hasNext flag for paging.
 */
package tv.beltenia.app.notifications.models

import com.google.gson.annotations.SerializedName

data class NotificationsResponse(
    @SerializedName("items")
    val items: List<NotificationItem>,
    @SerializedName("hasNext")
    val hasNext: Boolean
) {
    /**
     * The no-argument form gives an empty last page.
     */
    constructor() : this(items = emptyList(), hasNext = false)
}
