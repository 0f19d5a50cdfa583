package ru.welsavia.channelone.tv1player.player

/** Told of each new bandwidth estimate of the player, bits per second. */
fun interface BandwidthEstimateListener {
    fun onBandwidthEstimate(bitrateEstimateBps: Long)
}
