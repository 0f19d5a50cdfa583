package com.dorsaren.sdk.events;

import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.model.stat.DownloadStatSegment;
import com.dorsaren.sdk.model.stat.UploadStatSegment;

/** Events of the peer-to-peer delivery, as reported by the script core. */
public interface TeleportEvents {
    void onServerConnected(String peerId);

    void onSegmentLoaded(DownloadStatSegment stat);

    void onSegmentUploaded(UploadStatSegment stat);

    void onPeerConnected(String userId);

    void onPeerDisconnected(String userId);

    void onPeeringModeChanged(PeeringMode peeringMode);

    void onError(Throwable error);
}
