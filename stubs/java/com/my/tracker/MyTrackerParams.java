// Stand-in for MyTracker (com.my.tracker:mytracker-sdk, not served by the registry): only the members the ad kit calls.
package com.my.tracker;

public final class MyTrackerParams {
    private String customUserId;

    public MyTrackerParams setCustomUserId(String customUserId) {
        this.customUserId = customUserId;
        return this;
    }

}
