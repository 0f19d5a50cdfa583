// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.instream;

import java.util.List;

/** A loaded instream ad: its ad breaks. */
public interface InstreamAd {
    List<?> getAdBreaks();
}
