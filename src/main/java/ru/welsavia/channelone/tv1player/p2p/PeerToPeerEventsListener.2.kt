package ru.welsavia.channelone.tv1player.p2p

/**
 * Callbacks with non-null arguments; the Teleport adapter substitutes defaults for any null the
 * SDK passes.
 */
interface PeerToPeerEventsListener {

    fun onServerConnected(peerId: String)

    fun onSegmentLoaded(stat: SegmentStat)

    fun onSegmentUploaded(stat: SegmentStat)

    fun onPeerConnected(userId: String)

    fun onPeerDisconnected(userId: String)

    fun onPeeringModeChanged(mode: PeeringMode)

    fun onError(error: Throwable)

    /**
     * No-op listener for when no events need handling.
     */
    object Empty : PeerToPeerEventsListener {
        override fun onServerConnected(peerId: String) = Unit
        override fun onSegmentLoaded(stat: SegmentStat) = Unit
        override fun onSegmentUploaded(stat: SegmentStat) = Unit
        override fun onPeerConnected(userId: String) = Unit
        override fun onPeerDisconnected(userId: String) = Unit
        override fun onPeeringModeChanged(mode: PeeringMode) = Unit
        override fun onError(error: Throwable) = Unit
    }
}
