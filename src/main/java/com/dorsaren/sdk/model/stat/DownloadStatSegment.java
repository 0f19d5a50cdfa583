package com.dorsaren.sdk.model.stat;

/** Statistics of one downloaded segment. */
public class DownloadStatSegment {
    private final long timestamp;
    private final Result result;
    private final Timings timings;
    private final Request request;

    public DownloadStatSegment(long timestamp, Result result, Timings timings, Request request) {
        this.timestamp = timestamp;
        this.result = result;
        this.timings = timings;
        this.request = request;
    }

    public long getTimestamp() { return timestamp; }
    public Result getResult() { return result; }
    public Timings getTimings() { return timings; }
    public Request getRequest() { return request; }
}
