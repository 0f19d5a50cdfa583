package com.dorsaren.sdk;

import com.dorsaren.sdk.model.SegmentLoadStat;
import com.dorsaren.sdk.model.Stats;
import com.dorsaren.sdk.model.stat.Traffic;
import com.dorsaren.sdk.utils.CalculateUtils;

public class StatsAggregator {

    public Engine engine;
    public final Stats stats;
    public volatile Traffic traffic;
    public long startTime;
    public long lastUpdateTime;

    public StatsAggregator(Engine engine) {
        this.engine = engine;
        stats = new Stats();
        traffic = new Traffic();
        startTime = System.currentTimeMillis();
        lastUpdateTime = System.currentTimeMillis();
    }

    public void reset(long startTime) {
        this.startTime = startTime;
        lastUpdateTime = startTime;
    }

    public synchronized void addStat(SegmentLoadStat segmentLoadStat) {
        if (segmentLoadStat == null) {
            return;
        }
        segmentLoadStat.toString();
        traffic.setCount(traffic.getCount() + 1);
        traffic.setSize(traffic.getSize() + segmentLoadStat.getSize());
        traffic.setTime(traffic.getTime() + segmentLoadStat.getTime());
        traffic.setSpeed(CalculateUtils.calculateMbs(traffic.getSize(), traffic.getTime()));
    }
}
