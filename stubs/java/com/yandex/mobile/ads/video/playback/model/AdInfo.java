// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.video.playback.model;

/** Identifiers of one video ad. */
public interface AdInfo {
    String getAdId();
    String getBannerId();
}
