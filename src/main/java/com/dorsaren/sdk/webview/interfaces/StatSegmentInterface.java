/*
 * Receives per-segment download and upload statistics from JavaScript as JSON text. Each payload
 * is logged, parsed into a JSONObject and converted by StatSegmentFactory. The result goes to the
 * matching TeleportEvents method. A JSONException anywhere in the try is logged, and no event
 * fires for that payload.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.events.TeleportEvents;
import com.dorsaren.sdk.utils.Logger;
import com.dorsaren.sdk.webview.StatSegmentFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class StatSegmentInterface {

    public TeleportEvents events;

    public StatSegmentInterface(TeleportEvents events) {
        this.events = events;
    }

    @JavascriptInterface
    public void segmentDownloaded(String json){
        try {
            // The raw payload is logged before parsing, so malformed input still appears in the
            // log.
            Logger.i(getClass().getSimpleName(),"DownloadStatSegment downloaded:"+json);
            JSONObject object = new JSONObject(json);
            // Conversion and the event call share the try block, so a JSONException from either
            // skips the event; other exception types are not caught.
            events.onSegmentLoaded(StatSegmentFactory.downloadStatFromJSON(object));
        }
        catch (JSONException e) {
            Logger.e(getClass().getSimpleName(),"DownloadStatSegment Json parsing exception",e);
        }
    }

    @JavascriptInterface
    public void segmentUploaded(String json){
        try {
            Logger.i(getClass().getSimpleName(),"DownloadStatSegment uploaded:z"+json);
            JSONObject object = new JSONObject(json);
            events.onSegmentUploaded(StatSegmentFactory.uploadStatFromJSON(object));
        }
        catch (JSONException e) {
            Logger.e(getClass().getSimpleName(),"DownloadStatSegment Json parsing exception",e);
        }
    }
}
