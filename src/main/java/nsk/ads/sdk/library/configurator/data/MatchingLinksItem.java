package nsk.ads.sdk.library.configurator.data;

/**
 * One matching link of the configuration: its name and its URL.
 */
public final class MatchingLinksItem {
    private final String name;
    private final String url;

    public MatchingLinksItem(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "MatchingLinksItem{name='" + name + "', url='" + url + "'}";
    }
}
