package com.dorsaren.sdk;

import android.net.Uri;
import android.util.Log;

import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.PlaylistPlayerRequest;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.dto.SimplePlayerRequest;
import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.model.Segment;
import com.dorsaren.sdk.playlists.Id;
import com.dorsaren.sdk.playlists.ManifestsTracker;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import com.dorsaren.sdk.playlists.dash.DashPlaylistTracker;
import com.dorsaren.sdk.playlists.dash.LocalOrigin;
import com.dorsaren.sdk.playlists.exceptions.NoSuchSegmentException;
import com.dorsaren.sdk.playlists.hls.HlsPlaylistTracker;
import com.dorsaren.sdk.utils.HttpUtils;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

/**
 *  HTTP proxy which handles the player's requests and forwards them through the dispatcher
 **/
public class HttpProxy extends NanoHTTPD {

    public static final String proxyLogTag = HttpProxy.class.getSimpleName();
    public static final Pattern hlsPattern = Pattern.compile("(m3u8)$");
    public static final Pattern dashPattern = Pattern.compile("(mpd)$");

    public final Dispatcher dispatcher;
    public LocalOrigin localOrigin;

    public TeleportEvents teleportEvents;

    public PlaylistTracker currentTracker;
    public PlaylistTracker hlsTracker;
    public PlaylistTracker dashTracker;

    public ManifestsTracker manifestsTracker;

    public enum ManifestType {
        DASH, HLS, UNKNOWN;
    }

    public HttpProxy(int port, Dispatcher dispatcher) {
        super("localhost", port);
        this.dispatcher = dispatcher;
        this.localOrigin = new LocalOrigin("http", "localhost", port);
    }

    public Uri registerManifest(Uri manifestUrl) {
        return manifestsTracker.registerManifest(manifestUrl);
    }

    @Override
    public Response serve(IHTTPSession session) {
        Response response = null;
        String path = session.getUri();

        try {
            ManifestType type = detectManifestType(path);
            response = type != ManifestType.UNKNOWN ? serveManifest(type, session) : serveSegment(session);
        } catch (Exception e) {
            if (teleportEvents != null) {
                //extract real exception from wrapper
                Throwable realException = e.getCause();
                if (realException != null) {
                    teleportEvents.onError(realException);
                }
            }
            response = newFixedLengthResponse(Response.Status.INTERNAL_ERROR, NanoHTTPD.MIME_PLAINTEXT, "Acme internal error");
        }
        return response;
    }

    public void setTeleportEvents(TeleportEvents teleportEvents) {
        this.teleportEvents = teleportEvents;
    }

    public void start() throws IOException {
        super.start(60000, true);
        localOrigin = new LocalOrigin("http", getHostname(), getListeningPort());
        hlsTracker = new HlsPlaylistTracker(localOrigin.getOrigin());
        dashTracker = new DashPlaylistTracker(localOrigin);
        manifestsTracker = new ManifestsTracker(localOrigin);
    }

    public final Response serveManifest(ManifestType type, IHTTPSession session) throws InterruptedException, ExecutionException {
        String path = session.getUri();
        Uri realUrl = manifestsTracker.getMainManifestUri(session);

        if (type == ManifestType.DASH) {
            currentTracker = dashTracker;
        } else if (type == ManifestType.HLS) {
            currentTracker = hlsTracker;
            final boolean isMainPlaylist = (realUrl == null || session.getUri().equals(realUrl.getPath())) ? true : false;
            if (!isMainPlaylist) {
                Id id = Id.fromUri(session.getUri());
                realUrl = currentTracker.getPlaylistUri(id);
            }
        }

        if (realUrl == null) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "application/vnd.apple.mpegurl", "Playlist with path: " + session.getUri() + " not unknown in TeleportSDK");
        }
        PlaylistPlayerRequest playerRequest = new PlaylistPlayerRequest(realUrl,session);
        Future<PlayerResponse> future = dispatcher.execute(playerRequest, currentTracker);
        PlayerResponse playerResponse = future.get();
        Response response = newFixedLengthResponse(HttpUtils.getNanoHttpStatus(playerResponse.getCode()), playerResponse.getMimeType(),
                playerResponse.getInputStream(), playerResponse.getSize());
        copyHeaders(playerResponse, response);
        return response;
    }

    public final Response serveSegment(IHTTPSession session) throws ExecutionException, InterruptedException {
        Future<PlayerResponse> future;
        Uri uri = buildRequestUri(session);
        Id segmentId = Id.fromUri(uri);
        try {
            Segment segment = currentTracker.getSegment(Id.fromUri(uri));
            SegmentPlayerRequest playerRequest = new SegmentPlayerRequest(segment,session);
            future = dispatcher.execute(playerRequest);
        } catch (NoSuchSegmentException ex) {
            Log.d(proxyLogTag, "Tracker: "+currentTracker.toString()+" don`t have segment: "+ segmentId +" Try simple load");
            Uri incomingUri;
            if (currentTracker instanceof HlsPlaylistTracker) {
                incomingUri = ((HlsPlaylistTracker) currentTracker).getOtherUri(segmentId);
            } else {
                incomingUri = currentTracker.getPlaylistUri(segmentId);
            }
            incomingUri = uri.buildUpon().scheme(incomingUri.getScheme()).encodedAuthority(incomingUri.getEncodedAuthority()).build();
            SimplePlayerRequest playerRequest = new SimplePlayerRequest(incomingUri,session);
            future = dispatcher.execute(playerRequest);
        }
        PlayerResponse playerResponse = future.get();
        Response response = newFixedLengthResponse(HttpUtils.getNanoHttpStatus(playerResponse.getCode()), playerResponse.getMimeType(),
                playerResponse.getInputStream(), playerResponse.getSize());
        copyHeaders(playerResponse, response);
        return response;
    }

    public final void copyHeaders(PlayerResponse playerResponse, Response response) {
        Map<String, String> headers = playerResponse.getHeaders();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            response.addHeader(header.getKey(), header.getValue());
        }
    }

    public final Uri buildRequestUri(IHTTPSession session) {
        return new Uri.Builder()
                .scheme("http")
                .encodedAuthority(localOrigin.getAuthority())
                .encodedPath(session.getUri())
                .encodedQuery(session.getQueryParameterString())
                .build();
    }

    public final ManifestType detectManifestType(String uri) {
        if ((hlsPattern.matcher(uri)).find()) {
            return ManifestType.HLS;
        }
        if ((dashPattern.matcher(uri)).find()) {
            return ManifestType.DASH;
        }
        return ManifestType.UNKNOWN;
    }
}
