package com.dorsaren.sdk.webview.exceptions;

public class SegmentLoadException extends Exception {
    public SegmentLoadException(String message) {
        super(message);
    }
}
