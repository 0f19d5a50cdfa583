package com.dorsaren.sdk.loadtasks;

import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.PlaylistPlayerRequest;
import com.dorsaren.sdk.playlists.PlaylistTracker;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/** Loads a playlist and gives the player the tracker's rewritten copy. */
public class PlaylistDownloadTask implements Callable<PlayerResponse> {
    private final PlaylistPlayerRequest request;
    private final PlaylistTracker tracker;

    public PlaylistDownloadTask(PlaylistPlayerRequest request, PlaylistTracker tracker) {
        this.request = request;
        this.tracker = tracker;
    }

    @Override
    public PlayerResponse call() throws Exception {
        HttpLoad.Result result = HttpLoad.get(request.getUri(), request.getHeaders());
        if (result.code / 100 != 2) return result.toPlayerResponse();
        String playlist = new String(result.body, StandardCharsets.UTF_8);
        byte[] rewritten = tracker.processPlaylist(request.getUri(), playlist).getBytes(StandardCharsets.UTF_8);
        return new PlayerResponse(result.code, result.mimeType, new ByteArrayInputStream(rewritten), rewritten.length, result.headers);
    }
}
