package com.dorsaren.sdk.playlists;

import android.net.Uri;
import java.util.Objects;

/** A resource as the player names it on the local proxy: its path (the id) and full local uri. */
public class Id {
    private final Uri uri;

    private Id(Uri uri) {
        this.uri = uri;
    }

    public static Id fromUri(Uri uri) {
        return new Id(uri);
    }

    public static Id fromUri(String uri) {
        return new Id(Uri.parse(uri));
    }

    public Uri getUri() { return uri; }

    public String getId() { return uri.getPath(); }

    @Override
    public boolean equals(Object o) {
        return o instanceof Id && Objects.equals(getId(), ((Id) o).getId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

    @Override
    public String toString() {
        return String.valueOf(getId());
    }
}
