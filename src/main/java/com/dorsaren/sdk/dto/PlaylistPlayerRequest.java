package com.dorsaren.sdk.dto;

import android.net.Uri;
import fi.iki.elonen.NanoHTTPD;

/** The player asks for a playlist; uri is its real address. */
public class PlaylistPlayerRequest extends PlayerRequest {
    private final Uri uri;

    public PlaylistPlayerRequest(Uri uri, NanoHTTPD.IHTTPSession session) {
        super(session);
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
