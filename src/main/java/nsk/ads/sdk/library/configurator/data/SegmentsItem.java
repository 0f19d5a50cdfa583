package nsk.ads.sdk.library.configurator.data;

/**
 * One DMP segment: its id and its type.
 */
public final class SegmentsItem {
    private final String id;
    private final String type;

    public SegmentsItem(String id, String type) {
        this.id = id;
        this.type = type;
    }

    public String id() {
        return id;
    }

    public String type() {
        return type;
    }
}
