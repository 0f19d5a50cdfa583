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
