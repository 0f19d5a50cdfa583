/*
 * Wraps a list of MatchingLinksItem entries and reports its size, treating a null list as empty.
 */
package nsk.ads.sdk.library.configurator.data;

import java.util.List;

public class MatchingLinks {

    private final List<MatchingLinksItem> matchingLinks;

    public MatchingLinks(List<MatchingLinksItem> matchingLinks) {
        this.matchingLinks = matchingLinks;
    }

    public List<MatchingLinksItem> getMatchingLinks() {
        return matchingLinks;
    }

    /**
     * Returns 0 for a null list, so callers can loop on the size without checking for null.
     */
    public int getMatchingLinksSize() {
        if (matchingLinks == null) {
            return 0;
        } else {
            return matchingLinks.size();
        }
    }

}
