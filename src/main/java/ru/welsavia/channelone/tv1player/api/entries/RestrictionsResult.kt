/*
 * Gson-mapped response that pairs a server timestamp with a nullable list of restriction models.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

data class RestrictionsResult(
    @SerializedName("current_ts") val currentTs: Long = 0,
    @SerializedName("restrictions") val restrictionApiModels: List<RestrictionApiModel>?
)
