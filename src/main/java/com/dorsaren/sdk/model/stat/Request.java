package com.dorsaren.sdk.model.stat;

import com.dorsaren.sdk.model.SegmentType;

public class Request {
    private final int bufferSize;
    private final int duration;
    private final int quality;
    private final SegmentType type;
    private final String uri;
    private final String url;

    public Request(int bufferSize, int duration, int quality, SegmentType type, String uri, String url) {
        this.bufferSize = bufferSize;
        this.duration = duration;
        this.quality = quality;
        this.type = type;
        this.uri = uri;
        this.url = url;
    }

    public int getBufferSize() { return bufferSize; }
    public int getDuration() { return duration; }
    public int getQuality() { return quality; }
    public SegmentType getType() { return type; }
    public String getUri() { return uri; }
    public String getUrl() { return url; }
}
