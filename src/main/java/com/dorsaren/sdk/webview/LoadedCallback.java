/*
 * Callback that receives either a finished segment result or the identifier of a failed request.
 */
package com.dorsaren.sdk.webview;

import com.dorsaren.sdk.model.SegmentResult;

public interface LoadedCallback {

     void onRequestCompleted(SegmentResult res);
     void onRequestError(String requestID);
}
