/*
 * Lets JavaScript ask for the segment type of a pending request. The request is looked up by the
 * string JavaScript passes, in the shared request map. The result is the type's num code.
 */
package com.dorsaren.sdk.webview.interfaces;

import android.webkit.JavascriptInterface;

import com.dorsaren.sdk.model.JsRequest;
import com.dorsaren.sdk.model.SegmentType;

import java.util.concurrent.ConcurrentHashMap;

public class SegmentTypeGetterInterface {

    public ConcurrentHashMap<String,JsRequest> requests;

    public SegmentTypeGetterInterface(ConcurrentHashMap<String,JsRequest> requests) {
        this.requests = requests;
    }

    @JavascriptInterface
    public int getSegmentType(String xRequested) {
        try {
            // A missing key, or a null request, segment or type, throws NullPointerException and
            // yields the UNKNOWN code instead.
            return requests.get(xRequested).playerRequest.getSegment().getType().num;
        }
        catch (NullPointerException e) {
            return SegmentType.UNKNOWN.num;
        }
    }
}
