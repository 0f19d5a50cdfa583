package yads;

/**
 * How an ad break is placed in the content: its position, in milliseconds from the start.
 */
public final class AdBreakConfig {
    public final long positionMs;

    public AdBreakConfig(long positionMs) {
        this.positionMs = positionMs;
    }
}
