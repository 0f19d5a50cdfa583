package yads;

/**
 * Where an ad break comes from: the id of the ad source that serves it.
 */
public final class AdBreakSource {
    public final String sourceId;

    public AdBreakSource(String sourceId) {
        this.sourceId = sourceId;
    }
}
