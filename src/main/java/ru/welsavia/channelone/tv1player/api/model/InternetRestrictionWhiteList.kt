/*
 * Holds a regular url, a white-list url and a request period in seconds.
 */
package ru.welsavia.channelone.tv1player.api.model

data class InternetRestrictionWhiteList(
    val regularUrl: String?,
    val whiteListUrl: String?,
    val requestPeriodSec: Int
) {
    companion object
}
