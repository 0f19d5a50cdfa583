/*
 * Maps the internet restriction JSON keys into an InternetRestrictionWhiteList and passes both
 * URLs through unchanged.
 */
package ru.welsavia.channelone.tv1player.api.entries

import com.google.gson.annotations.SerializedName

import ru.welsavia.channelone.tv1player.api.model.InternetRestrictionWhiteList

data class InternetRestrictionEntry(
    @SerializedName("internet_restriction_regular_url")
    private val regularUrl: String?,

    @SerializedName("internet_restriction_white_list_url")
    private val whiteListUrl: String?,

    @SerializedName("internet_restriction_request_period_sec")
    private val _requestPeriodSec: Int?
) {
    fun toInternetRestrictionWhiteList(): InternetRestrictionWhiteList = InternetRestrictionWhiteList(
        regularUrl,
        whiteListUrl,
        _requestPeriodSec?.takeIf { it > 0 } ?: 10 * 60 // 10 minutes
    )
}
