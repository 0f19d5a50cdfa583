package com.dorsaren.sdk.playlists;

import android.net.Uri;
import com.dorsaren.sdk.playlists.dash.LocalOrigin;
import fi.iki.elonen.NanoHTTPD;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The main manifests the app handed to the proxy: the local address the player is given for each,
 * and back.
 */
public class ManifestsTracker {
    private final LocalOrigin localOrigin;
    private final Map<String, Uri> manifests = new LinkedHashMap<>();
    private Uri lastManifest;

    public ManifestsTracker(LocalOrigin localOrigin) {
        this.localOrigin = localOrigin;
    }

    /** The local address of a real manifest: same path and query on the proxy. */
    public synchronized Uri registerManifest(Uri manifestUrl) {
        manifests.put(manifestUrl.getPath(), manifestUrl);
        lastManifest = manifestUrl;
        Uri origin = Uri.parse(localOrigin.getOrigin());
        return manifestUrl.buildUpon().scheme(origin.getScheme()).encodedAuthority(origin.getEncodedAuthority()).build();
    }

    /** The real main manifest for the player's request: the one with its path, else the latest. */
    public synchronized Uri getMainManifestUri(NanoHTTPD.IHTTPSession session) {
        Uri byPath = manifests.get(session.getUri());
        return byPath != null ? byPath : lastManifest;
    }
}
