package com.dorsaren.sdk.playlists.hls;

import android.net.Uri;
import com.dorsaren.sdk.model.Quality;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.model.SegmentType;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HLS: every address in a playlist (variant playlists, segments, keys and init sections named in
 * URI="..." attributes) is rewritten to the proxy's origin with the same path and query, and the
 * real address kept under that path.
 */
public class HlsPlaylistTracker implements PlaylistTracker {
    private static final Pattern URI_ATTRIBUTE = Pattern.compile("URI=\"([^\"]+)\"");

    private final String origin;
    private final Map<Id, Uri> playlists = new ConcurrentHashMap<>();
    private final Map<Id, Segment> segments = new ConcurrentHashMap<>();
    private final Map<Id, Uri> others = new ConcurrentHashMap<>();
    private volatile Uri lastPlaylist;

    public HlsPlaylistTracker(String origin) {
        this.origin = origin;
    }

    @Override
    public String processPlaylist(Uri realUri, String playlist) {
        lastPlaylist = realUri;
        playlists.put(Id.fromUri(realUri), realUri);
        StringBuilder out = new StringBuilder();
        for (String line : playlist.split("\r?\n", -1)) {
            String trimmed = line.trim();
            if (trimmed.isEmpty()) {
                out.append(line);
            } else if (trimmed.startsWith("#")) {
                Matcher matcher = URI_ATTRIBUTE.matcher(line);
                StringBuffer rewritten = new StringBuffer();
                while (matcher.find()) {
                    Uri real = resolve(realUri, matcher.group(1));
                    boolean isPlaylist = isPlaylist(real);
                    (isPlaylist ? playlists : others).put(Id.fromUri(real), real);
                    matcher.appendReplacement(rewritten, Matcher.quoteReplacement("URI=\"" + local(real) + "\""));
                }
                matcher.appendTail(rewritten);
                out.append(rewritten);
            } else {
                Uri real = resolve(realUri, trimmed);
                if (isPlaylist(real)) {
                    playlists.put(Id.fromUri(real), real);
                } else {
                    segments.put(Id.fromUri(real), new Segment(real, Quality.Unknown, SegmentType.UNKNOWN));
                }
                out.append(local(real));
            }
            out.append('\n');
        }
        return out.substring(0, out.length() - 1);
    }

    private static boolean isPlaylist(Uri uri) {
        String path = uri.getPath();
        return path != null && path.endsWith(".m3u8");
    }

    private static Uri resolve(Uri base, String reference) {
        return Uri.parse(java.net.URI.create(base.toString()).resolve(reference.trim()).toString());
    }

    private String local(Uri real) {
        String query = real.getEncodedQuery();
        return origin + real.getEncodedPath() + (query == null ? "" : "?" + query);
    }

    @Override
    public Uri getPlaylistUri(Id id) {
        Uri uri = playlists.get(id);
        return uri != null ? uri : getOtherUri(id);
    }

    /** A key, init section or anything else named in a playlist; else the last playlist's address. */
    public Uri getOtherUri(Id id) {
        Uri uri = others.get(id);
        return uri != null ? uri : lastPlaylist;
    }

    @Override
    public Segment getSegment(Id id) throws NoSuchSegmentException {
        Segment segment = segments.get(id);
        if (segment == null) throw new NoSuchSegmentException(id.getId());
        return segment;
    }

    @Override
    public String toString() {
        return "HlsPlaylistTracker{playlists=" + playlists.size() + ", segments=" + segments.size() + "}";
    }
}
