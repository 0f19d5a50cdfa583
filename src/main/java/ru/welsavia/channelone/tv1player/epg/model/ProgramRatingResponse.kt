/*
 * Gson-parsed rating entry, with system and rating nullable when the JSON omits them.
 */
package ru.welsavia.channelone.tv1player.epg.model

import com.google.gson.annotations.SerializedName

data class ProgramRatingResponse(
    @SerializedName("system") val system: String?,
    @SerializedName("rating") val rating: String?
)
