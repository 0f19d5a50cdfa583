package com.dorsaren.sdk.utils;

import fi.iki.elonen.NanoHTTPD;

public final class HttpUtils {
    private HttpUtils() { }

    /** The NanoHTTPD status for an HTTP code; codes NanoHTTPD does not list keep their number. */
    public static NanoHTTPD.Response.IStatus getNanoHttpStatus(final int code) {
        NanoHTTPD.Response.Status status = NanoHTTPD.Response.Status.lookup(code);
        if (status != null) return status;
        return new NanoHTTPD.Response.IStatus() {
            @Override
            public String getDescription() {
                return code + " ";
            }

            @Override
            public int getRequestStatus() {
                return code;
            }
        };
    }
}
