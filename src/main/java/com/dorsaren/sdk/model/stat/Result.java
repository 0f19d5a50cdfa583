package com.dorsaren.sdk.model.stat;

import com.dorsaren.sdk.events.Source;
import com.dorsaren.sdk.model.PeeringMode;

public class Result {
    private final String targetId;
    private final int waitTimeout;
    private final int flags;
    private final int downloadTimeout;
    private final int haves;
    private final String segmentId;
    private final boolean connected;
    private final boolean active;
    private final int swarmSize;
    private final PeeringMode mode;
    private final int size;
    private final Source sourceId;

    public Result(String targetId, int waitTimeout, int flags, int downloadTimeout, int haves, String segmentId,
                  boolean connected, boolean active, int swarmSize, PeeringMode mode, int size, Source sourceId) {
        this.targetId = targetId;
        this.waitTimeout = waitTimeout;
        this.flags = flags;
        this.downloadTimeout = downloadTimeout;
        this.haves = haves;
        this.segmentId = segmentId;
        this.connected = connected;
        this.active = active;
        this.swarmSize = swarmSize;
        this.mode = mode;
        this.size = size;
        this.sourceId = sourceId;
    }

    public String getTargetId() { return targetId; }
    public int getWaitTimeout() { return waitTimeout; }
    public int getFlags() { return flags; }
    public int getDownloadTimeout() { return downloadTimeout; }
    public int getHaves() { return haves; }
    public String getSegmentId() { return segmentId; }
    public boolean getConnected() { return connected; }
    public boolean getActive() { return active; }
    public int getSwarmSize() { return swarmSize; }
    public PeeringMode getMode() { return mode; }
    public int getSize() { return size; }
    public Source getSourceId() { return sourceId; }
}
