/*
 * Routes player requests to load tasks on the inherited executor. A segment request goes straight
 * to the CDN when bypass is enabled and the player's buffer is at or below the configured bypass
 * size; otherwise it goes through the WebView engine. A playlist request is downloaded and also
 * registered with the engine as a manifest, and a simple request is loaded directly. The buffer
 * size comes from an optional getter, read through a handler on that getter's looper.
 */
package com.dorsaren.sdk.webview;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.dorsaren.sdk.Dispatcher;
import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.StatsAggregator;
import com.dorsaren.sdk.configuration.Configuration;
import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.PlaylistPlayerRequest;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.dto.SimplePlayerRequest;
import com.dorsaren.sdk.interfaces.BufferSizeGetter;
import com.dorsaren.sdk.loadtasks.CdnSegmentLoadTask;
import com.dorsaren.sdk.loadtasks.PlaylistDownloadTask;
import com.dorsaren.sdk.loadtasks.SimpleLoadTask;
import com.dorsaren.sdk.loadtasks.WebViewTaskLoad;
import com.dorsaren.sdk.playlists.PlaylistTracker;

import java.util.Objects;
import java.util.concurrent.Future;

public class WebViewTaskDispatcher extends Dispatcher {

    public final String simpleName = WebViewTaskDispatcher.class.getSimpleName();
    public final Configuration configuration;
    public final StatsAggregator statsAggregator;

    public BufferSizeGetter bufferSizeGetter;
    public Handler handler;
    public final Engine engine;
    /**
     * -1 until a reading arrives, which counts as at or below any non-negative bypass size.
     */
    public long bufferSize = -1;

    public WebViewTaskDispatcher(Engine engine, Configuration configuration, StatsAggregator statsAggregator) {
        this.engine = engine;
        this.configuration = configuration;
        this.statsAggregator = statsAggregator;
    }

    /**
     * setBufferSizeGetter always creates a handler, so once a getter is set the read is posted to
     * its looper and a caller right after this may still see the previous value.
     */
    public final void updateBufferSize() {
        if (bufferSizeGetter != null) {
            if (handler == null) {
                bufferSize = bufferSizeGetter.getBufferSize();
            } else {
                handler.post(() -> bufferSize = bufferSizeGetter.getBufferSize());
            }
        }
    }

    @Override
    public Future<PlayerResponse> execute(SegmentPlayerRequest segmentRequest) {
        long baypassSize = configuration.getBypassBufferSizeMs();
        updateBufferSize();

        Future<PlayerResponse> result;
        Uri uri = segmentRequest.getSegment().getSegmentUri();

        // Example: bypass size 3000, buffer 2500 and bypass enabled gives a CDN task; a buffer of
        // 4000, or bypass disabled, gives a WebView task.
        if (bufferSize <= baypassSize && configuration.isBaypassEnabled()) {
            Objects.toString(uri);
            result = executor.submit(new CdnSegmentLoadTask(segmentRequest, statsAggregator));
        } else {
            Objects.toString(uri);
            result = executor.submit(new WebViewTaskLoad(engine, segmentRequest, bufferSize));
        }
        return result;
    }

    @Override
    public Future<PlayerResponse> execute(PlaylistPlayerRequest playlistRequest, PlaylistTracker playlistTracker) {

        final PlaylistDownloadTask task = new PlaylistDownloadTask(playlistRequest, playlistTracker);
        final Future<PlayerResponse> result = executor.submit(task);

        // Registered after the download is submitted; the engine queues the call until its core is
        // ready.
        engine.registerManifest(playlistRequest.getUri().toString());

        return result;
    }

    @Override
    public Future<PlayerResponse> execute(SimplePlayerRequest simplePlayerRequest) {
        final SimpleLoadTask task = new SimpleLoadTask(simplePlayerRequest);

        return executor.submit(task);
    }

    @Override
    public void release() {
        // shutdown lets tasks already submitted finish but refuses new ones.
        executor.shutdown();
    }

    @Override
    public void setBufferSizeGetter(BufferSizeGetter bufferSizeGetter) {
        this.bufferSizeGetter = bufferSizeGetter;
        // A getter without its own looper is read on the main looper; a null getter throws
        // NullPointerException here.
        Looper looper = bufferSizeGetter.looper();
        if (looper != null) {
            handler = new Handler(looper);
        } else {
            handler = new Handler(Looper.getMainLooper());
        }
    }
}
