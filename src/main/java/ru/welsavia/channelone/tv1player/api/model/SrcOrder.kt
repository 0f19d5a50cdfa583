package ru.welsavia.channelone.tv1player.api.model

import ru.welsavia.channelone.tv1player.player.model.VideoType

data class SrcOrder(
    val geoSrcOrders: List<GeoSrcOrder>,
    val mainSrcOrder: List<VideoType>,
) {
    /**
     * Empty companion allows extension factories on SrcOrder.
     */
    companion object
}

/**
 * The order used before any remote config arrives: no per-geo rules, MPDP, MPD, HLS globally.
 */
fun SrcOrder.Companion.completeDefaultSrcOrder(): SrcOrder =
    SrcOrder(emptyList(), listOf(VideoType.MPDP, VideoType.MPD, VideoType.HLS))
