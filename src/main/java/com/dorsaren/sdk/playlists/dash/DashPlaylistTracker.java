package com.dorsaren.sdk.playlists.dash;

import android.net.Uri;
import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;

/**
 * DASH: absolute addresses of the manifest's host are rewritten to the proxy's origin, so relative
 * and absolute segment addresses alike come to the proxy; a segment's real address is the
 * manifest's host with the requested path and query.
 */
public class DashPlaylistTracker implements PlaylistTracker {
    private final LocalOrigin localOrigin;
    private volatile Uri manifestUri;

    public DashPlaylistTracker(LocalOrigin localOrigin) {
        this.localOrigin = localOrigin;
    }

    @Override
    public String processPlaylist(Uri realUri, String playlist) {
        manifestUri = realUri;
        String realOrigin = realUri.getScheme() + "://" + realUri.getEncodedAuthority();
        return playlist.replace(realOrigin, localOrigin.getOrigin());
    }

    @Override
    public Uri getPlaylistUri(Id id) {
        Uri manifest = manifestUri;
        if (manifest == null) return null;
        Uri requested = id.getUri();
        return manifest.buildUpon().encodedPath(requested.getEncodedPath()).encodedQuery(requested.getEncodedQuery()).build();
    }

    @Override
    public Segment getSegment(Id id) throws NoSuchSegmentException {
        Uri real = getPlaylistUri(id);
        if (real == null) throw new NoSuchSegmentException(id.getId());
        return new Segment(real, Quality.Unknown, SegmentType.UNKNOWN);
    }

    @Override
    public String toString() {
        return "DashPlaylistTracker{" + manifestUri + "}";
    }
}
