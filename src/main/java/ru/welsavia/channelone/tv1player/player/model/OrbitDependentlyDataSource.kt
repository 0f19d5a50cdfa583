/*
 * Groups the ad endpoints and skip-button restricted positions for one orbit; only
 * adRestrictionsApiUrl is non-nullable.
 */
package ru.welsavia.channelone.tv1player.player.model

data class OrbitDependentlyDataSource(
    val adInjectionsScheduleUrl: String?,
    val adRestrictionsApiUrl: String,
    val adSkipButtonDisabledPositions: List<AdType>?,
    val dvrAdInjectionsUrl: String?,
)
