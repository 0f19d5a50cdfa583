/*
 * Decides whether a midroll should start, retry or be skipped, using a fixed time window that
 * begins at the first reported issue. evaluate opens the window only on the first non-null issue,
 * and a null issue closes it.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll;

final class MidrollStartGracePeriod {

    private static final long NO_DEADLINE = -1L;

    private final long durationMs;
    private long deadlineMs = NO_DEADLINE;

    public MidrollStartGracePeriod(long durationMs) {
        if (durationMs < 0) {
            throw new IllegalArgumentException("durationMs must not be negative");
        }

        this.durationMs = durationMs;
    }

    public Decision evaluate(String issue, long nowMs) {
        if (issue == null) {
            reset();
            return Decision.START;
        }

        if (deadlineMs == NO_DEADLINE) {
            deadlineMs = nowMs + durationMs;
        }

        // Example: with durationMs 3000, a first issue at 10000 sets the deadline to 13000. A
        // further issue at 12999 gives RETRY, and one at 13000 gives SKIP.
        return nowMs < deadlineMs ? Decision.RETRY : Decision.SKIP;
    }

    public long getRemainingMs(long nowMs) {
        if (deadlineMs == NO_DEADLINE) {
            return durationMs;
        }

        return Math.max(0L, deadlineMs - nowMs);
    }

    public void reset() {
        deadlineMs = NO_DEADLINE;
    }

    public enum Decision {
        START,
        RETRY,
        SKIP
    }
}
