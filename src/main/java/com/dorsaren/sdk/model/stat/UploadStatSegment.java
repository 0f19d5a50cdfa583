package com.dorsaren.sdk.model.stat;

/** Statistics of one segment uploaded to a peer. */
public class UploadStatSegment {
    private final long timestamp;
    private final Result result;
    private final Timings timings;

    public UploadStatSegment(long timestamp, Result result, Timings timings) {
        this.timestamp = timestamp;
        this.result = result;
        this.timings = timings;
    }

    public long getTimestamp() { return timestamp; }
    public Result getResult() { return result; }
    public Timings getTimings() { return timings; }
}
