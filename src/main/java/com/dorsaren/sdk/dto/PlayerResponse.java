package com.dorsaren.sdk.dto;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** What the proxy answers the player: status, type, body and the headers to pass on. */
public class PlayerResponse {
    private final int code;
    private final String mimeType;
    private final InputStream inputStream;
    private final long size;
    private final Map<String, String> headers;

    public PlayerResponse(int code, String mimeType, InputStream inputStream, long size, Map<String, String> headers) {
        this.code = code;
        this.mimeType = mimeType;
        this.inputStream = inputStream;
        this.size = size;
        this.headers = headers != null ? headers : new HashMap<>();
    }

    public int getCode() { return code; }
    public String getMimeType() { return mimeType; }
    public InputStream getInputStream() { return inputStream; }
    public long getSize() { return size; }
    public Map<String, String> getHeaders() { return headers; }
}
