/*
 * Count-based start policy. A null issue clears the counter and returns START. Each non-null issue
 * uses up one retry until maxRetries is reached, and every issue after that returns SKIP.
 */
package nsk.ads.sdk.library.adsmanagment.ads.adsmanagers.midroll.manifest;

final class MidrollStartRetryPolicy {

    private final int maxRetries;
    private int retryCount;

    public MidrollStartRetryPolicy(int maxRetries) {
        if (maxRetries < 0) {
            throw new IllegalArgumentException("maxRetries must not be negative");
        }

        this.maxRetries = maxRetries;
    }

    public Decision evaluate(String issue) {
        if (issue == null) {
            retryCount = 0;
            return Decision.START;
        }

        // Example: with maxRetries 2, successive issues give RETRY, RETRY, then SKIP, and the
        // count stays at 2 until reset. With maxRetries 0, the first issue gives SKIP straight
        // away.
        if (retryCount < maxRetries) {
            retryCount++;
            return Decision.RETRY;
        }

        return Decision.SKIP;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void reset() {
        retryCount = 0;
    }

    public enum Decision {
        START,
        RETRY,
        SKIP
    }
}
