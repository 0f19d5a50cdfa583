// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.instream.inroll;

import android.content.Context;

import com.yandex.mobile.ads.instream.InstreamAd;
import com.yandex.mobile.ads.instream.InstreamAdBreakQueue;

/** The in-roll breaks of a loaded ad; a stand-in ad has none. */
public class InrollQueueProvider {
    private final InstreamAd instreamAd;

    public InrollQueueProvider(Context context, InstreamAd instreamAd) {
        this.instreamAd = instreamAd;
    }

    public InstreamAdBreakQueue<Inroll> getQueue() {
        return () -> null;
    }
}
