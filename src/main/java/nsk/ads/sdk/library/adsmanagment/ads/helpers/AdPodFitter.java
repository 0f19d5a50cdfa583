package nsk.ads.sdk.library.adsmanagment.ads.helpers;

import java.util.ArrayList;
import java.util.List;

import nsk.ads.sdk.library.common.logs.NLog;

/**
 * AdPodFitter — deterministic case A/B/C selection of ads for an available time window.
 *
 * Given:
 *   - List of ads
 *   - Available window X (ms)
 * Produces a valid ad group for one chain step.
 *
 * Case A — all ads fit with gap (T ≤ X, X − T < 5s):
 *   Play all ads, stubGap = X − T. Single step, no chaining.
 *
 * Case C — all ads fit with a larger gap (T ≤ X, X − T ≥ 5s):
 *   Play all ads, ftlMs = X − T (filler time left). Supports chaining.
 *
 * Case B — T > X:
 *   Select a subset of ads that fits into X (total ≤ X) and whose stub gap
 *   is < 5s. Prefers the largest total among such subsets — if two
 *   tie, prefers the one with more ads. Falls back to the largest fitting
 *   subset if no such subset exists. Above the brute-force limit a greedy
 *   pass in list order is used instead.
 */
public class AdPodFitter {

    /** Maximum number of ads for creating all possible subsets (2^20 = ~1M) */
    private static final int BRUTE_FORCE_LIMIT = 20;

    /** Gap below which the remainder of the window is covered by a stub instead of chaining. */
    private static final long MAX_DIFF_MS = 5000;

    private static String durationsList(List<AdPodEntry> ads) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < ads.size(); i++) {
            if (i > 0) sb.append(", ");
            // Integer division truncates, so a 15500 ms ad logs as 15s.
            sb.append(ads.get(i).durationMs() / 1000).append("s");
        }
        sb.append("]");
        return sb.toString();
    }

    // ================================================================
    //  PUBLIC API
    // ================================================================

    public static AdPodFitResult fit(List<AdPodEntry> allAds, long windowMs) {
        // A null or empty list is treated the same as an empty VAST response.
        if (allAds == null || allAds.isEmpty()) {
            NLog.printAdsLog("AdPodFitter: DROP EMPTY_VAST. window=" + windowMs + "ms");
            return AdPodFitResult.drop(AdPodFitResult.DropReason.EMPTY_VAST);
        }

        long totalDuration = 0;
        for (AdPodEntry ad : allAds) {
            totalDuration += ad.durationMs();
        }

        StringBuilder init = new StringBuilder("AdPodFitter: ")
                .append(allAds.size()).append(" ads, T=").append(totalDuration)
                .append("ms, window=").append(windowMs).append("ms, durations=")
                .append(durationsList(allAds));
        NLog.printAdsLog(init.toString());

        // ─── CASE A/C: all ads fit ──────────────────────────────────
        if (totalDuration <= windowMs) {
            // Example: window 60000 ms, ads totalling 57000 ms give diff 3000, so case A with a
            // 3000 ms stub.
            long diff = windowMs - totalDuration;
            List<AdPodEntry> selected = new ArrayList<>(allAds);
            // The boundary is strict: a gap of exactly 5000 ms goes to case C and chains.
            if (diff < MAX_DIFF_MS) {
                NLog.printAdsLog("AdPodFitter: case A — all " + allAds.size()
                        + " ads, stubGap=" + diff + "ms");
                return AdPodFitResult.fit(selected, totalDuration, diff, 0);
            }
            NLog.printAdsLog("AdPodFitter: case C — all " + allAds.size()
                    + " ads, ftl=" + diff + "ms");
            return AdPodFitResult.fit(selected, totalDuration, 0, diff);
        }
        // Reached only when the total exceeds the window, so at least one ad must be left out.
        return selectSubset(allAds, windowMs);
    }

    /**
     * Parse VAST duration string "HH:MM:SS" → milliseconds.
     */
    public static long parseDurationToMs(String vastDuration) {
        if (vastDuration == null || vastDuration.isEmpty()) return 0;
        try {
            String[] parts = vastDuration.split(":");
            if (parts.length == 3) {
                int hours = Integer.parseInt(parts[0]);
                int minutes = Integer.parseInt(parts[1]);
                String[] secParts = parts[2].split("\\.", 2);
                int seconds = Integer.parseInt(secParts[0]);
                long millis = 0;
                if (secParts.length == 2) {
                    millis = Integer.parseInt((secParts[1] + "000").substring(0, 3));
                }
                // Example: "00:01:30" gives (0 + 60 + 30) * 1000 = 90000 ms.
                return (hours * 3600L + minutes * 60L + seconds) * 1000L + millis;
            }
        } catch (NumberFormatException e) {
            NLog.printAdsLog("AdPodFitter: failed to parse duration: " + vastDuration);
        }
        return 0;
    }

    // ================================================================
    //  CASE B: subset selection
    // ================================================================

    private static AdPodFitResult selectSubset(List<AdPodEntry> allAds, long windowMs) {
        int n = allAds.size();
        List<AdPodEntry> bestExact = null;
        long bestExactDuration = -1;
        int bestExactCount = -1;
        List<AdPodEntry> bestFallback = null;
        long bestFallbackDuration = -1;

        if (n <= BRUTE_FORCE_LIMIT) {
            // Each bit of mask marks one ad by list index; with n at most 20 this is at most 2^20
            // - 1 non-empty subsets, each summed in O(n).
            long totalMasks = 1L << n;
            for (long mask = 1; mask < totalMasks; mask++) {
                long d = 0;
                int bits = 0;
                for (int i = 0; i < n; i++) {
                    if ((mask & (1L << i)) != 0) {
                        d += allAds.get(i).durationMs();
                        bits++;
                    }
                }
                if (d <= windowMs) {
                    // Strict greater-than keeps the first subset found at a given duration, that
                    // is the one with the lowest mask value.
                    if (d > bestFallbackDuration) {
                        bestFallbackDuration = d;
                        bestFallback = subsetOf(allAds, mask, n);
                    }
                    long gap = windowMs - d;
                    // At equal duration a subset with more ads wins; the gap test uses the same
                    // strict 5 s bound as case A.
                    if (gap < MAX_DIFF_MS
                            && (d > bestExactDuration
                                || (d == bestExactDuration && bits > bestExactCount))) {
                        bestExactDuration = d;
                        bestExactCount = bits;
                        bestExact = subsetOf(allAds, mask, n);
                    }
                }
            }
        } else {
            // Greedy pass in list order skips any ad that would overflow and keeps trying later,
            // shorter ones; it does not search for the best total.
            long total = 0;
            List<AdPodEntry> selected = new ArrayList<>();
            for (AdPodEntry ad : allAds) {
                if (total + ad.durationMs() <= windowMs) {
                    selected.add(ad);
                    total += ad.durationMs();
                }
            }
            // Only a gap under 5 s counts as exact; the greedy result is always the fallback as
            // well.
            if (windowMs - total < MAX_DIFF_MS) {
                bestExact = selected;
                bestExactDuration = total;
            }
            bestFallback = selected;
            bestFallbackDuration = total;
        }

        if (bestExact != null) {
            long stubGap = windowMs - bestExactDuration;
            NLog.printSctePublic("AdPod case B: subset " + bestExact.size() + "/" + n
                    + " ads, x=" + bestExactDuration + "ms, stubGap=" + stubGap + "ms");
            return AdPodFitResult.fit(bestExact, bestExactDuration, stubGap, 0);
        }

        // The duration check rules out a subset made only of zero-length ads.
        if (bestFallback != null && bestFallbackDuration > 0) {
            long leftover = windowMs - bestFallbackDuration;
            NLog.printSctePublic("AdPod case B fallback: subset " + bestFallback.size() + "/" + n
                    + " ads, x=" + bestFallbackDuration + "ms, leftover=" + leftover + "ms");
            // A fallback is used only when no exact subset exists, so in the brute-force path its
            // leftover is at least 5 s and it chains.
            if (leftover < MAX_DIFF_MS) {
                return AdPodFitResult.fit(bestFallback, bestFallbackDuration, leftover, 0);
            }
            return AdPodFitResult.fit(bestFallback, bestFallbackDuration, 0, leftover);
        }

        NLog.printSctePublic("AdPod case B: no ad fits window=" + windowMs + "ms, dropping");
        // Every single ad is longer than the window, so nothing can play.
        return AdPodFitResult.drop(AdPodFitResult.DropReason.EMPTY_VAST);
    }

    private static List<AdPodEntry> subsetOf(List<AdPodEntry> allAds, long mask, int n) {
        List<AdPodEntry> subset = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            if ((mask & (1L << i)) != 0) {
                subset.add(allAds.get(i));
            }
        }
        return subset;
    }
}
