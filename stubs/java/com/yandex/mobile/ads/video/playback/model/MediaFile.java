// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.video.playback.model;

public interface MediaFile {
    String getUrl();
    String getMediaType();
}
