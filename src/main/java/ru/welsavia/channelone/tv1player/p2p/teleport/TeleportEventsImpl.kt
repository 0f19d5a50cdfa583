/*
 * Adapts the SDK's TeleportEvents callbacks to the app's PeerToPeerEventsListener, forwarding each
 * call one to one. Every null argument is replaced with a non-null default: an empty string for
 * ids, an empty SegmentStat, PeeringMode.UNKNOWN, or a RuntimeException. Stats and modes are
 * converted with the toSegmentStat and toValvoroPeeringMode extensions.
 */
package ru.welsavia.channelone.tv1player.p2p.teleport

import com.dorsaren.sdk.events.TeleportEvents
import com.dorsaren.sdk.model.PeeringMode
import com.dorsaren.sdk.model.stat.DownloadStatSegment
import com.dorsaren.sdk.model.stat.UploadStatSegment
import ru.welsavia.channelone.tv1player.p2p.PeerToPeerEventsListener
import ru.welsavia.channelone.tv1player.p2p.SegmentStat

/**
 * The listener is a var, so it can be replaced after construction. Each callback reads the current
 * value when it fires.
 */
class TeleportEventsImpl(
    var peerToPeerEventsListener: PeerToPeerEventsListener
) : TeleportEvents {


    override fun onServerConnected(peerId: String?) {
        peerToPeerEventsListener.onServerConnected(peerId ?: "")
    }

    override fun onSegmentLoaded(stat: DownloadStatSegment?) {
        peerToPeerEventsListener.onSegmentLoaded(stat?.toSegmentStat() ?: SegmentStat.createEmptySegmentState())
    }

    override fun onSegmentUploaded(stat: UploadStatSegment?) {
        peerToPeerEventsListener.onSegmentUploaded(stat?.toSegmentStat() ?: SegmentStat.createEmptySegmentState())
    }

    override fun onPeerConnected(userId: String?) {
        peerToPeerEventsListener.onPeerConnected(userId ?: "")
    }

    override fun onPeerDisconnected(userId: String?) {
        peerToPeerEventsListener.onPeerDisconnected(userId ?: "")
    }

    override fun onPeeringModeChanged(peeringMode: PeeringMode?) {
        peerToPeerEventsListener.onPeeringModeChanged(
            peeringMode?.toValvoroPeeringMode() ?: ru.welsavia.channelone.tv1player.p2p.PeeringMode.UNKNOWN
        )
    }

    override fun onError(error: Throwable?) {
        // A null error still reaches the listener as a generic exception, so onError always gets a
        // non-null Throwable.
        peerToPeerEventsListener.onError(error ?: RuntimeException("Unknown teleport error"))
    }
}
