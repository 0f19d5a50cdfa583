package com.dorsaren.sdk.playlists;

import android.net.Uri;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

/**
 * Keeps the playlists passed through the proxy: rewrites them so the player asks the proxy for
 * everything, and maps each local id back to the real address.
 */
public interface PlaylistTracker {
    /** The playlist text with its addresses pointing at the local proxy. */
    String processPlaylist(Uri realUri, String playlist) throws Exception;

    /** Real address of a playlist (or any other resource) the tracker has rewritten. */
    Uri getPlaylistUri(Id id);

    Segment getSegment(Id id) throws NoSuchSegmentException;
}
