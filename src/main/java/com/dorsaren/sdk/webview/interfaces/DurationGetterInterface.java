/*
 * Lets JavaScript read a segment's duration, looked up by id in a request map shared with whoever
 * built this object, rounded to a whole number.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.model.JsRequest;

import java.util.concurrent.ConcurrentHashMap;

public class DurationGetterInterface {

    public ConcurrentHashMap<String,JsRequest> requests;

    public DurationGetterInterface(ConcurrentHashMap<String,JsRequest> requests) {
        this.requests = requests;
    }

    @JavascriptInterface
    public int getDuration(String segmentId){
        try {
            // An unknown id or a null link anywhere in the chain throws NullPointerException,
            // which yields 0; a duration of 4.6 returns 5 and 4.4 returns 4.
            return Math.round(requests.get(segmentId).playerRequest.getSegment().getDuration());
        }
        catch(NullPointerException e) {
            return 0;
        }
    }
}
