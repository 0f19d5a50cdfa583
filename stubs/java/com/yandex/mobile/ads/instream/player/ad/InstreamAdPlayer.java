// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.instream.player.ad;

import com.yandex.mobile.ads.video.playback.model.VideoAd;

public interface InstreamAdPlayer {
    long getAdDuration(VideoAd videoAd);
    long getAdPosition(VideoAd videoAd);
    float getVolume(VideoAd videoAd);
    boolean isPlayingAd(VideoAd videoAd);
    void prepareAd(VideoAd videoAd);
    void playAd(VideoAd videoAd);
    void pauseAd(VideoAd videoAd);
    void resumeAd(VideoAd videoAd);
    void stopAd(VideoAd videoAd);
    void skipAd(VideoAd videoAd);
    void setVolume(VideoAd videoAd, float volume);
    void releaseAd(VideoAd videoAd);
    void setInstreamAdPlayerListener(InstreamAdPlayerListener listener);
}
