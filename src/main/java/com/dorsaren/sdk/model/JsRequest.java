package com.dorsaren.sdk.model;

import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.webview.exceptions.SegmentLoadException;

/** A segment request handed to the script core, with the callback that gets its outcome. */
public class JsRequest {
    public final SegmentPlayerRequest playerRequest;
    public final Callback callback;

    public JsRequest(SegmentPlayerRequest playerRequest, Callback callback) {
        this.playerRequest = playerRequest;
        this.callback = callback;
    }

    public interface Callback {
        void onSegmentLoaded(SegmentResult result);

        void onSegmentLoadError(SegmentLoadException error);
    }
}
