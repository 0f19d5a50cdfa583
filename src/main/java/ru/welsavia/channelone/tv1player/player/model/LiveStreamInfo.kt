/*
 * Balancer data for live, dvr and vod, each of which may be null.
 */
package ru.welsavia.channelone.tv1player.player.model

data class LiveStreamInfo(
    val live: BalancerData?,
    val dvr: BalancerData?,
    val vod: BalancerData?,
)
