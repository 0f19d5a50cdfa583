// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.instream.player.ad;

import com.yandex.mobile.ads.instream.player.ad.error.InstreamAdPlayerError;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

public interface InstreamAdPlayerListener {
    void onAdPrepared(VideoAd videoAd);
    void onAdStarted(VideoAd videoAd);
    void onAdPaused(VideoAd videoAd);
    void onAdResumed(VideoAd videoAd);
    void onAdStopped(VideoAd videoAd);
    void onAdCompleted(VideoAd videoAd);
    void onError(VideoAd videoAd, InstreamAdPlayerError error);
}
