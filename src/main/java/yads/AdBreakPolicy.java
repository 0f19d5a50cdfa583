package yads;

/**
 * What an ad break allows: whether its ads may be skipped.
 */
public final class AdBreakPolicy {
    public final boolean skippable;

    public AdBreakPolicy(boolean skippable) {
        this.skippable = skippable;
    }
}
