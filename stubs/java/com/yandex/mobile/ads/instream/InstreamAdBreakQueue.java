// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.instream;

/** A queue of ad breaks; poll() takes the next one, or null when none is left. */
public interface InstreamAdBreakQueue<T> {
    T poll();
}
