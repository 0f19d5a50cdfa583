/*
 * Forwards a server connection notice from JavaScript to TeleportEvents.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.events.TeleportEvents;

public class ServerConnectionInterface {

    public TeleportEvents events;

    public ServerConnectionInterface(TeleportEvents events) {
        this.events = events;
    }

    @JavascriptInterface
    public void onServerConnected(String server) {
        // Null or empty server strings are dropped silently, so listeners only ever receive
        // non-empty names.
        if(server!=null && !server.isEmpty()) {
            events.onServerConnected(server);
        }
    }
}
