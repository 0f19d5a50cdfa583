package com.dorsaren.sdk.playlists.dash;

/** Scheme, host and port of the local proxy as the player reaches it. */
public class LocalOrigin {
    private final String scheme;
    private final String host;
    private final int port;

    public LocalOrigin(String scheme, String host, int port) {
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    public String getAuthority() {
        return host + ":" + port;
    }

    public String getOrigin() {
        return scheme + "://" + getAuthority();
    }
}
