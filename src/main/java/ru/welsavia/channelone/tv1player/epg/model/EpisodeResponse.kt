/*
 * Gson binds the id and num keys here, leaving either null if absent; id is an Int, while
 * Episode's id is a String.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName

data class EpisodeResponse(
        @SerializedName("id")
        val id: Int?,
        @SerializedName("num")
        val num: String?
)
