// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.video.playback;

import com.yandex.mobile.ads.video.playback.model.VideoAd;

public interface VideoAdPlaybackListener {
    default void onAdPrepared(VideoAd videoAd) {}
    default void onAdStarted(VideoAd videoAd) {}
    default void onAdPaused(VideoAd videoAd) {}
    default void onAdResumed(VideoAd videoAd) {}
    default void onAdStopped(VideoAd videoAd) {}
    default void onAdCompleted(VideoAd videoAd) {}
    default void onAdSkipped(VideoAd videoAd) {}
    default void onAdClicked(VideoAd videoAd) {}
    default void onAdError(VideoAd videoAd) {}
    default void onImpression(VideoAd videoAd) {}
    default void onVolumeChanged(VideoAd videoAd, float volume) {}
}
