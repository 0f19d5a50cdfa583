package com.dorsaren.sdk.webview.model.call;

/** Segment calls go to the core only once it is ready; control calls are queued until then. */
public enum CallType {
    SEGMENT_CALL, CONTROL_CALL
}
