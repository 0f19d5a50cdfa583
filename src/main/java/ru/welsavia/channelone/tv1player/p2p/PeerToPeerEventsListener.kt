/*
 * Callback contract for peer-to-peer delivery events: peer and server connections, mode changes,
 * errors, and statistics for each loaded or uploaded segment.
 */
package ru.welsavia.channelone.tv1player.p2p

interface PeerToPeerEventsListener {

    fun onPeerConnected(userId: String)

    fun onPeerDisconnected(userId: String)

    fun onPeeringModeChanged(mode: PeeringMode)

    fun onServerConnected(peerId: String)

    fun onError(error: Throwable)

    fun onSegmentLoaded(stat: SegmentStat)

    fun onSegmentUploaded(stat: SegmentStat)

    /**
     * Empty ignores every callback, so it can fill a required listener slot when no reaction is
     * wanted.
     */
    object Empty : PeerToPeerEventsListener {

        override fun onPeerConnected(userId: String) {}

        override fun onPeerDisconnected(userId: String) {}

        override fun onPeeringModeChanged(mode: PeeringMode) {}

        override fun onServerConnected(peerId: String) {}

        override fun onError(error: Throwable) {}

        override fun onSegmentLoaded(stat: SegmentStat) {}

        override fun onSegmentUploaded(stat: SegmentStat) {}
    }
}
