/*
 * Bundles one ad break's source, ad and event lists, name, config and policy, all fixed at
 * construction; the index gives the break its text label.
 */
package yads;

import java.util.ArrayList;
import java.util.List;

public final class AdBreak {
    public final AdBreakSource source;
    public final List ads;
    public final List events;
    public final String breakName;
    public final AdBreakConfig config;
    public final AdBreakPolicy policy;
    public final long index;

    /**
     * Stores the passed lists directly without copying, so later changes the caller makes to them
     * show through ads and events.
     */
    public AdBreak(AdBreakSource source, ArrayList ads, ArrayList events, String breakName, AdBreakConfig config, AdBreakPolicy policy, long index) {
        this.source = source;
        this.ads = ads;
        this.events = events;
        this.breakName = breakName;
        this.config = config;
        this.policy = policy;
        this.index = index;
    }

    public final AdBreakConfig getConfig() {
        return this.config;
    }

    public final AdBreakSource getSource() {
        return this.source;
    }

    @Override
    public final String toString() {
        // An index of 3 yields ad_break_#3.
        return "ad_break_#" + this.index;
    }
}
