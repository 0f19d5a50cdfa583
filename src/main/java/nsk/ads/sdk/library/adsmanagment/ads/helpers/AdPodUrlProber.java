package nsk.ads.sdk.library.adsmanagment.ads.helpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import nsk.ads.sdk.library.common.logs.NLog;
import nsk.ads.sdk.library.configurator.NskConfiguration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One batched, parallel probe of an AdPod's media URLs, bounded by a
 * wall-clock deadline.
 *
 * 404/410 is the sole reject signal — any other status, timeout, transport
 * failure, or missing response fails OPEN (KEEP): only an observed absence
 * rejects. Entries without a media URL are not probed and are kept.
 */
public final class AdPodUrlProber {

    private static final int MAX_PARALLEL = 8;
    private static final long PER_CALL_TIMEOUT_MS = 700;
    /**
     * Overall wall-clock budget for all probes together; each call is also capped at 700 ms.
     */
    private static final long DEADLINE_MS = 800;

    private AdPodUrlProber() {}

    /** Injectable probe seam: returns the HTTP status for a URL, or -1 when unreachable. */
    public interface UrlStatusProbe {
        /**
         * Must return -1 when the URL cannot be reached; any value other than 404 or 410 keeps the
         * entry.
         */
        int statusOf(String url);
    }

    public static List<AdPodEntry> filterReachable(List<AdPodEntry> ads) {
        return filterReachable(ads, networkProbe(), DEADLINE_MS);
    }

    /** Network probe: 1-byte ranged GET against {@link NskConfiguration#getSharedOkHttpClient()}. */
    public static UrlStatusProbe networkProbe() {
        return AdPodUrlProber::probeStatus;
    }

    public static List<AdPodEntry> filterReachable(List<AdPodEntry> ads, UrlStatusProbe probe, long deadlineMs) {
        // Null or empty input is returned as is, not copied.
        if (ads == null || ads.isEmpty()) return ads;

        List<Integer> probeIndices = new ArrayList<>();
        for (int i = 0; i < ads.size(); i++) {
            String url = ads.get(i).mediaUrl();
            if (url != null && !url.isEmpty()) probeIndices.add(i);
        }
        if (probeIndices.isEmpty()) return ads; // nothing to probe → KEEP ALL

        // Entries that are not probed keep the marker value; probed entries start
        // at -1 so that calls which never complete within the deadline KEEP (fail-open).
        final int unreachable = Integer.MIN_VALUE;
        int[] statusByIndex = new int[ads.size()];
        Arrays.fill(statusByIndex, unreachable);
        // Probed entries start at -1 so a probe that times out or throws keeps its ad.
        for (int idx : probeIndices) statusByIndex[idx] = -1;

        ExecutorService pool = Executors.newFixedThreadPool(
                Math.min(probeIndices.size(), MAX_PARALLEL));
        try {
            List<Callable<int[]>> tasks = new ArrayList<>();
            for (int k = 0; k < probeIndices.size(); k++) {
                int idx = probeIndices.get(k);
                String url = ads.get(idx).mediaUrl();
                final int slot = k;
                // Each task returns its slot with the status, so the result maps back to the ad
                // index regardless of completion order.
                tasks.add(() -> new int[]{slot, probe.statusOf(url)});
            }
            // invokeAll cancels tasks still running when the deadline passes; their futures are
            // skipped below.
            List<Future<int[]>> futures = pool.invokeAll(tasks, deadlineMs, TimeUnit.MILLISECONDS);
            for (Future<int[]> future : futures) {
                if (future.isCancelled()) continue;
                try {
                    int[] slotStatus = future.get();
                    statusByIndex[probeIndices.get(slotStatus[0])] = slotStatus[1];
                } catch (Exception ignored) {
                    // Failed call keeps its -1 status → KEEP.
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // An interrupt keeps every ad and restores the thread's interrupt flag for the caller.
            return ads; // KEEP ALL
        } finally {
            // shutdownNow interrupts probes still running after the deadline.
            pool.shutdownNow();
        }

        List<AdPodEntry> kept = new ArrayList<>();
        int rejected = 0;
        for (int i = 0; i < ads.size(); i++) {
            int status = statusByIndex[i];
            if (status == 404 || status == 410) {
                rejected++;
                NLog.printSctePublic("AdPodUrlProber: REJECT (file absent) http=" + status + " " + ads.get(i).mediaUrl());
            } else {
                kept.add(ads.get(i));
                // Logs only probed non-2xx statuses that were kept, including -1 for failures and
                // timeouts.
                if (status != unreachable && (status < 200 || status >= 300)) {
                    NLog.printSctePublic("AdPodUrlProber: KEEP (fail-open) http=" + status + " " + ads.get(i).mediaUrl());
                }
            }
        }
        NLog.printSctePublic("AdPodUrlProber: probed " + probeIndices.size() + ", rejected " + rejected + ", kept " + kept.size() + "/" + ads.size());
        return kept;
    }

    /**
     * 1-byte ranged GET on the shared client, bounded by a per-call timeout.
     * Any failure yields {@code -1} (unreachable → KEEP).
     */
    private static int probeStatus(String url) {
        try {
            // Derives a per-call client so the shared client's settings stay untouched while this
            // call gets its own timeout.
            OkHttpClient probeClient = NskConfiguration.getSharedOkHttpClient().newBuilder()
                    .callTimeout(PER_CALL_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .header("Range", "bytes=0-0")
                    .build();
            try (Response response = probeClient.newCall(request).execute()) {
                return response.code();
            }
        } catch (Exception e) {
            return -1;
        }
    }
}
