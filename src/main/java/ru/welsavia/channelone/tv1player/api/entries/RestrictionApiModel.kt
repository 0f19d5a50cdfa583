/*
 * Gson model of one broadcast restriction: a begin/end timestamp window, allowed and forbidden
 * country and geo lists, and a broadcasting flag.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

/**
 * Any field may be null when its key is absent, and this class runs no checks, such as beginTs
 * being before endTs.
 */
data class RestrictionApiModel(
    @SerializedName("begin_ts") val beginTs: Long?,
    @SerializedName("end_ts") val endTs: Long?,
    @SerializedName("allowed_countries") val allowedCountries: List<String>?,
    @SerializedName("allowed_geo") val allowedGeo: List<String>?,
    @SerializedName("forbidden_countries") val forbiddenCountries: List<String>?,
    @SerializedName("forbidden_geo") val forbiddenGeo: List<String>?,
    @SerializedName("broadcasting_allowed") val broadcastingAllowed: Boolean?
)
