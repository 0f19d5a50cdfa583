/*
 * Video playback data, where only balancer can be reassigned and isLiveStream defaults to false.
 */
package ru.welsavia.channelone.tv1player.epg.model

data class Vod(
    var balancer: String?,
    val poster: String,
    val defaultPoster: String?,
    val ageRestriction: String?,
    val duration: Int,
    val isLiveStream: Boolean = false
) {
    companion object
}
