package com.dorsaren.sdk.loadtasks;

import com.dorsaren.sdk.Engine;
import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.SegmentResult;
import com.dorsaren.sdk.webview.exceptions.SegmentLoadException;
import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

/**
 * Hands a segment to the script core (peers or CDN, as it decides) and waits for its bytes; a
 * failure of the core falls back to the CDN.
 */
public class WebViewTaskLoad implements java.util.concurrent.Callable<PlayerResponse> {
    private final Engine engine;
    private final SegmentPlayerRequest request;
    private final long bufferSize;

    public WebViewTaskLoad(Engine engine, SegmentPlayerRequest request, long bufferSize) {
        this.engine = engine;
        this.request = request;
        this.bufferSize = bufferSize;
    }

    @Override
    public PlayerResponse call() throws Exception {
        CompletableFuture<SegmentResult> done = new CompletableFuture<>();
        engine.getSegment(new JsRequest(request, new JsRequest.Callback() {
            @Override
            public void onSegmentLoaded(SegmentResult result) {
                done.complete(result);
            }

            @Override
            public void onSegmentLoadError(SegmentLoadException error) {
                done.completeExceptionally(error);
            }
        }), bufferSize);
        try {
            byte[] data = done.get().getData();
            return new PlayerResponse(200, "video/mp2t", new ByteArrayInputStream(data), data.length, new HashMap<>());
        } catch (ExecutionException e) {
            return new CdnSegmentLoadTask(request, null).call();
        }
    }
}
