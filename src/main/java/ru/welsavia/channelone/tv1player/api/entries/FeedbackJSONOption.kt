/*
 * One feedback choice read from JSON: an id and its text, either of which may be null.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class FeedbackJSONOption(
    @SerializedName("id")
    val id: Int?,

    @SerializedName("value")
    val value: String?
)
