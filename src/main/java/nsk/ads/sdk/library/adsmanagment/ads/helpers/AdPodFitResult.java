package nsk.ads.sdk.library.adsmanagment.ads.helpers;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * AdPodFitResult — result of AdPodFitter.fit().
 *
 * Holds the selected ads with either a stub gap (case A/B) or the time left
 * for chaining (case C).
 */
public record AdPodFitResult(
        List<AdPodEntry> selectedAds,
        long totalDurationMs,
        long stubGapMs,
        long ftlMs,
        boolean fitted,
        DropReason dropReason
) {

    public enum DropReason {
        NONE,
        /** No ads to play: empty VAST or no ad fits the window */
        EMPTY_VAST,
    }

    public AdPodFitResult {
        // Wraps the caller's list without copying it, so later changes to that list still show
        // through selectedAds.
        selectedAds = Collections.unmodifiableList(selectedAds);
    }

    public static AdPodFitResult drop(DropReason reason) {
        // A drop carries no ads and zero durations, so callers must test fitted before reading the
        // numbers.
        return new AdPodFitResult(Collections.emptyList(), 0, 0, 0, false, reason);
    }

    public static AdPodFitResult fit(List<AdPodEntry> selected, long total, long stubGap, long ftl) {
        return new AdPodFitResult(selected, total, stubGap, ftl, true, DropReason.NONE);
    }

    /**
     * Only case C or a wide fallback leaves ftlMs above zero; drops and stub-gap results never
     * chain.
     */
    public boolean shouldChain() {
        return fitted && ftlMs > 0;
    }

    public int getAdCount() {
        return selectedAds.size();
    }

    @NonNull
    @Override
    public String toString() {
        return "FitResult[fitted=" + fitted + ", reason=" + dropReason
                + ", ads=" + selectedAds.size()
                + ", total=" + totalDurationMs + "ms"
                + ", stubGap=" + stubGapMs + "ms"
                + ", ftl=" + ftlMs + "ms]";
    }
}
