/*
 * Forwards peer open and close notifications and peering-mode changes from JavaScript to the
 * TeleportEvents given at construction. Peer ids pass through unchanged.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.model.PeeringMode;
import com.dorsaren.sdk.utils.Logger;

public class PeeringInterface {

    public TeleportEvents events;

    public PeeringInterface(TeleportEvents events) {
        this.events = events;
    }

    @JavascriptInterface
    public void peerOpenConnection(String id){
        events.onPeerConnected(id);
    }

    @JavascriptInterface
    public void peerCloseConnection(String id){
        events.onPeerDisconnected(id);
    }

    @JavascriptInterface
    public void peeringModeChanged(int mode) {
        Logger.i(getClass().getSimpleName(),"Peering mode changed"+ mode);
        // mode is used as an ordinal into PeeringMode.values(), so 0 picks the first declared
        // constant; a value below 0 or at least the constant count throws
        // ArrayIndexOutOfBoundsException.
        events.onPeeringModeChanged(PeeringMode.values()[mode]);
    }
}
