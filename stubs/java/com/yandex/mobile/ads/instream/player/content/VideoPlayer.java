// Stand-in for Yandex Mobile Ads (com.yandex.android:mobileads, not served by the registry): only the members the ad kits call.
package com.yandex.mobile.ads.instream.player.content;

/** The content player an instream ad pauses and resumes around its break. */
public interface VideoPlayer {
    long getVideoDuration();
    long getVideoPosition();
    float getVolume();
    void prepareVideo();
    void pauseVideo();
    void resumeVideo();
    void setVideoPlayerListener(VideoPlayerListener listener);
}
