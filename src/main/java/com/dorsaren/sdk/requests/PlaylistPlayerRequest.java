/*
 * Player request that carries a playlist URI, set by the constructor and readable through the
 * getter or the public, mutable field.
 */
package com.dorsaren.sdk.requests;

import android.net.Uri;

public class PlaylistPlayerRequest extends PlayerRequest{

    public Uri playlistUri;

    public PlaylistPlayerRequest(Uri playlistUri) {
        this.playlistUri = playlistUri;
    }

    public Uri getPlaylistUri() {
        return playlistUri;
    }
}
