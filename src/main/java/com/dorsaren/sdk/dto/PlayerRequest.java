package com.dorsaren.sdk.dto;

import fi.iki.elonen.NanoHTTPD;
import java.util.HashMap;
import java.util.Map;

/**
 * A request the player sent to the local proxy; the headers worth forwarding upstream (all but the
 * hop-by-hop and host ones) come along.
 */
public abstract class PlayerRequest {
    private final Map<String, String> headers = new HashMap<>();

    protected PlayerRequest(NanoHTTPD.IHTTPSession session) {
        if (session != null) {
            for (Map.Entry<String, String> header : session.getHeaders().entrySet()) {
                String name = header.getKey().toLowerCase();
                if (name.equals("host") || name.equals("connection") || name.equals("remote-addr")
                        || name.equals("http-client-ip") || name.equals("accept-encoding")) continue;
                headers.put(header.getKey(), header.getValue());
            }
        }
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
