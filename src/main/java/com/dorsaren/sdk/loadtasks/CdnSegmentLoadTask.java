package com.dorsaren.sdk.loadtasks;

import android.os.SystemClock;
import com.dorsaren.sdk.StatsAggregator;
import com.dorsaren.sdk.dto.PlayerResponse;
import com.dorsaren.sdk.dto.SegmentPlayerRequest;
import com.dorsaren.sdk.model.SegmentLoadStat;
import java.util.concurrent.Callable;

/** Loads a segment from the CDN itself and counts it in the CDN traffic. */
public class CdnSegmentLoadTask implements Callable<PlayerResponse> {
    private final SegmentPlayerRequest request;
    private final StatsAggregator statsAggregator;

    public CdnSegmentLoadTask(SegmentPlayerRequest request, StatsAggregator statsAggregator) {
        this.request = request;
        this.statsAggregator = statsAggregator;
    }

    @Override
    public PlayerResponse call() throws Exception {
        long start = SystemClock.elapsedRealtime();
        HttpLoad.Result result = HttpLoad.get(request.getSegment().getSegmentUri(), request.getHeaders());
        if (statsAggregator != null && result.code / 100 == 2) {
            statsAggregator.addStat(new SegmentLoadStat(result.body.length, SystemClock.elapsedRealtime() - start));
        }
        return result.toPlayerResponse();
    }
}
