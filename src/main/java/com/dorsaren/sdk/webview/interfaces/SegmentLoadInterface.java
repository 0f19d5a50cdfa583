/*
 * Receives segment bytes or load errors from JavaScript and reports them to a LoadedCallback.
 * Returned segments are queued on a single-thread executor, so their callbacks run off the calling
 * thread, one at a time, in arrival order. Errors reported through errorRequestSegment call the
 * callback directly on the calling thread. As a result, a direct error can reach the callback
 * before segment results that arrived earlier but are still queued.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.model.SegmentResult;
import com.dorsaren.sdk.utils.Logger;
import com.dorsaren.sdk.webview.LoadedCallback;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SegmentLoadInterface {

    public LoadedCallback callback;

    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public SegmentLoadInterface(LoadedCallback callback) {
        this.callback = callback;
    }

    @JavascriptInterface
    public void returnSegment(String id, byte[] data) {
        executor.execute(()->{
            // Null or zero-length data counts as a failure and reports the id through
            // onRequestError rather than building a SegmentResult.
            if (data != null && data.length != 0)
                callback.onRequestCompleted(new SegmentResult(id, data));
            else
                callback.onRequestError(id);
        });
    }

    @JavascriptInterface
    public void errorRequestSegment(String url, String error){
        // The url string is what gets passed as the failed request's identifier; the callback is
        // notified first, then the error text is logged.
        callback.onRequestError(url);
        Logger.e(getClass().getSimpleName(), error);
    }

}
