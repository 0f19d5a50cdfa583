package com.dorsaren.sdk.model.stat;

public class Timings {
    private final long reqStart;
    private final int ttfinish;
    private final int tthave;
    private final int ttlb;
    private final int ttsent;
    private final int ttfb;

    public Timings(long reqStart, int ttfinish, int tthave, int ttlb, int ttsent, int ttfb) {
        this.reqStart = reqStart;
        this.ttfinish = ttfinish;
        this.tthave = tthave;
        this.ttlb = ttlb;
        this.ttsent = ttsent;
        this.ttfb = ttfb;
    }

    public long getReqStart() { return reqStart; }
    public int getTtfinish() { return ttfinish; }
    public int getTthave() { return tthave; }
    public int getTtlb() { return ttlb; }
    public int getTtsent() { return ttsent; }
    public int getTtfb() { return ttfb; }
}
