// Stand-in for MyTracker (com.my.tracker:mytracker-sdk, not served by the registry): only the members the ad kit calls.
package com.my.tracker;

public final class MyTrackerConfig {
    private boolean autotrackingPurchaseEnabled = true;

    public MyTrackerConfig setAutotrackingPurchaseEnabled(boolean enabled) {
        this.autotrackingPurchaseEnabled = enabled;
        return this;
    }

}
