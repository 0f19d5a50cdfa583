/*
 * Accepts a manifest URI when its path ends in mpd or m3u8; a URI with no path is rejected.
 */
package com.dorsaren.sdk.webview;

import android.net.Uri;

import com.dorsaren.sdk.interfaces.ManifestAcceptor;

public class DefaultManifestAcceptor implements ManifestAcceptor {
    @Override
    public boolean acceptManifest(Uri uri) {
        final String path = uri.getPath();
        return path != null && (path.endsWith("mpd") || path.endsWith("m3u8"));
    }
}
