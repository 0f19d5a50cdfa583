// Stand-in for MyTracker (com.my.tracker:mytracker-sdk, not served by the registry): only the members the ad kit calls.
package com.my.tracker;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import java.util.Map;

/** No analytics service is reached: events are only written to the log. */
public final class MyTracker {
    private static final String TAG = "MyTracker";
    private static final MyTrackerParams trackerParams = new MyTrackerParams();
    private static final MyTrackerConfig trackerConfig = new MyTrackerConfig();

    private MyTracker() {
    }

    public static MyTrackerParams getTrackerParams() {
        return trackerParams;
    }

    public static MyTrackerConfig getTrackerConfig() {
        return trackerConfig;
    }

    public static void initTracker(String sdkKey, Application application) {
        Log.d(TAG, "initTracker");
    }

    public static void trackLaunchManually(Activity activity) {
        Log.d(TAG, "trackLaunchManually");
    }

    public static void trackLoginEvent(String userId, String vkConnectId) {
        Log.d(TAG, "trackLoginEvent " + userId);
    }

    public static void trackEvent(String name, Map<String, String> eventParams) {
        Log.d(TAG, "trackEvent " + name + " " + eventParams);
    }
}
